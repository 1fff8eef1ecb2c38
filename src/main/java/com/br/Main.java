/*
 * Reads the -aIn and -aOut command-line options, collects the .java files under the input path
 * through Util, and passes that list with both paths to TransformJavaFiles.processJavaFiles; with
 * -h it prints usage instead.
 */
package com.br;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class Main {

    public static List<File> arquivosAnalise = new ArrayList<File>();

    public static void main(String... args) throws ParseException {

        Options options = new Options();
        options.addOption("aIn", "AppInput", true, "App path to be processed.");
        options.addOption("aOut", "AppOutput", true, "Path to persist the new app processed.");
        options.addOption("h", "help", false, "How to use the ASTConverter");

        CommandLineParser parser = new DefaultParser();
        CommandLine cmd = parser.parse(options, args);

        // Both paths must be given together: with only one of them and no -h the program exits
        // silently, and an unknown option makes parse throw ParseException out of main.
        if (cmd.hasOption("aIn") && cmd.hasOption("aOut")) {
            String appInPath = cmd.getOptionValue("aIn");
            String appOutPath = cmd.getOptionValue("aOut");

            // Visa encontrar todos os java files
            Util.listar(new File(appInPath), ".java");
            TransformJavaFiles.processJavaFiles(Util.arquivosAnalise, appInPath, appOutPath);
        } else if (cmd.hasOption("h") || cmd.hasOption("help")) {
            HelpFormatter formatter = new HelpFormatter();
            formatter.printHelp( "ASTConverter", options );
        }
    }
}
