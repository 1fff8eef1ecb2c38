package com.br;

import com.github.javaparser.ast.CompilationUnit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the files to be processed and writes the transformed ones.
 */
public class Util {

    public static List<File> arquivosAnalise = new ArrayList<File>();

    /**
     * Adds to arquivosAnalise every file under the folder, and its sub-folders, whose name ends with
     * the extension.
     */
    public static void listar(File diretorio, String extensao) {
        File[] arquivos = diretorio.listFiles();
        if (arquivos == null) {
            return;
        }
        for (File arquivo : arquivos) {
            if (arquivo.isDirectory()) {
                listar(arquivo, extensao);
            } else if (arquivo.getName().endsWith(extensao)) {
                arquivosAnalise.add(arquivo);
            }
        }
    }

    /**
     * Writes the unit's source to the path, making the folders missing on the way.
     */
    public static void saveNewJavaClass(CompilationUnit compilationUnit, String caminho) throws FileNotFoundException {
        File arquivo = new File(caminho);
        arquivo.getAbsoluteFile().getParentFile().mkdirs();
        try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(arquivo), StandardCharsets.UTF_8))) {
            writer.print(compilationUnit.toString());
        }
    }
}
