/*
 * Tests run the converter end to end: each writes Java sources into a temporary input folder,
 * calls Main with input and output folder options, and reads the rewritten files back to check
 * that names, literals, comments, packages and imports became fixed placeholder words. setUp
 * empties the static file list in Util before each test. One test calls the package and import
 * steps directly on a parsed unit, and another captures standard output to check the help text.
 */
package com.br;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.CompilationUnit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File in;
    private File out;

    @Before
    public void setUp() throws IOException {
        // listar only appends to this static list, so without clearing it the files found by an
        // earlier test would be converted again.
        Util.arquivosAnalise.clear();
        in = tmp.newFolder("app");
        // This is only a handle, and the folder is not created here, so a test can assert that it
        // still doesn't exist.
        out = new File(tmp.getRoot(), "app-out");
    }

    /**
     * Parent folders are made first so that nested paths such as com/x/Foo.java can be written in
     * one call.
     */
    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private void convert() throws Exception {
        Main.main("-aIn", in.getAbsolutePath(), "-aOut", out.getAbsolutePath());
    }

    @Test
    public void convertsEveryJavaFileAtItsRelativePath() throws Exception {
        write(new File(in, "com/x/Foo.java"),
                "/* cabeçalho */\npackage com.x;\npublic class Foo { String greet() { return \"olá\"; } }");
        write(new File(in, "Bare.java"), "class Bare { void run() {} }");
        write(new File(in, "notes.txt"), "not java");
        // The class body is left unclosed, and the assertions below expect no output for it while
        // the valid files beside it are still written.
        write(new File(in, "com/x/Broken.java"), "class Broken {");

        convert();

        String foo = read(new File(out, "com/x/Foo.java"));
        assertTrue(foo.startsWith("// isComment"));
        assertTrue(foo.contains("public class isClassOrIsInterface {"));
        assertTrue(foo.contains("String isMethod() {"));
        assertTrue(foo.contains("return \"isStringConstant\";"));
        // The header block comment is expected to be gone, with the output starting with the
        // placeholder line comment instead.
        assertFalse(foo.contains("cabeçalho"));
        assertTrue(read(new File(out, "Bare.java")).contains("class isClassOrIsInterface {"));
        assertFalse(new File(out, "notes.txt").exists());
        assertFalse(new File(out, "com/x/Broken.java").exists());
    }

    @Test
    public void helpPrintsTheUsage() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream original = System.out;
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Main.main("-h");
        } finally {
            // System.out is restored in finally so that later tests print normally even if main
            // throws.
            System.setOut(original);
        }
        String usage = printed.toString("UTF-8");
        assertTrue(usage.startsWith("usage: ASTConverter"));
        assertTrue(usage.contains("-aIn,--AppInput <arg>"));
        assertTrue(usage.contains("-aOut,--AppOutput <arg>"));
        assertTrue(usage.contains("-h,--help"));
    }

    @Test
    public void packageAndImportStepsRenameThem() {
        CompilationUnit unit = JavaParser.parse("package a.b;\nimport java.util.List;\nimport static x.Y.z;\nclass C {}");
        TransformJavaFiles.transformPackageToIsPackage(unit);
        TransformJavaFiles.transformImportsToIsImports(unit);
        String source = unit.toString();
        assertTrue(source.contains("package isPackage;"));
        assertTrue(source.contains("import isImport;"));
        assertTrue(source.contains("import static isImport;"));
        assertFalse(source.contains("java.util"));
    }

    @Test
    public void literalsAndConstructorsFollowTheStepOrder() throws Exception {
        write(new File(in, "p/A.java"), "package p;\nclass A {\n A(int n) {}\n char c = 'x';\n long l = 7L;\n"
                + " int i = 1;\n double d = 1.5;\n boolean b = false;\n}");

        convert();

        String a = read(new File(out, "p/A.java"));
        assertTrue(a.contains("isConstructor(int isParameter) {"));
        // The char literal keeps its quotes, and the long literal 7L gets the string placeholder,
        // not the integer one.
        assertTrue(a.contains("char isVariable = 'isStringConstant';"));
        assertTrue(a.contains("long isVariable = isStringConstant;"));
        assertTrue(a.contains("int isVariable = isIntegerConstant;"));
        assertTrue(a.contains("double isVariable = isDoubleConstant;"));
        // The expected output turns the literal false into true.
        assertTrue(a.contains("boolean isVariable = true;"));
    }

    @Test
    public void inputWithoutOutputWritesNothing() throws Exception {
        write(new File(in, "A.java"), "class A {}");

        Main.main("-aIn", in.getAbsolutePath());

        // With -aIn but no -aOut, nothing is written and no input files are collected.
        assertFalse(out.exists());
        assertTrue(Util.arquivosAnalise.isEmpty());
    }
}
