/*
 * Rewrites Java sources into a normalized form by parsing each listed file into a JavaParser AST
 * and running a fixed sequence of passes over it. The passes replace the names of classes,
 * methods, calls, names, field accesses, constructors, parameters and variables, and the values of
 * literals, with fixed category tokens, and set comment text to the isComment token. Each pass
 * takes the same CompilationUnit, collects one node kind with findAll and mutates those nodes in
 * place, so later passes see and can overwrite earlier results. The modified AST is then saved
 * under the output root.
 */
package com.br;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseProblemException;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.PackageDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.comments.BlockComment;
import com.github.javaparser.ast.comments.Comment;
import com.github.javaparser.ast.comments.JavadocComment;
import com.github.javaparser.ast.comments.LineComment;
import com.github.javaparser.ast.expr.BooleanLiteralExpr;
import com.github.javaparser.ast.expr.DoubleLiteralExpr;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.IntegerLiteralExpr;
import com.github.javaparser.ast.expr.LiteralStringValueExpr;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.expr.NameExpr;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.regex.Pattern;

public class TransformJavaFiles {


    /**
     * Replacement tokens written into the AST in place of original names, literal values and
     * comment text.
     */
    public static final String isPackage = "isPackage";
    public static final String isImport = "isImport";
    public static final String isClassOrInterface = "isClassOrIsInterface";
    public static final String isMethod = "isMethod";
    public static final String isBlockComment = "isBlockComment";
    public static final String isComment = "isComment";
    public static final String isJavaDocComment = "isJavaDocComment";
    public static final String isNameExpr = "isNameExpr";
    public static final String isFieldAccessExpr = "isFieldAccessExpr";
    public static final String isConstruct = "isConstructor";
    public static final String isParameter = "isParameter";
    public static final String isLiteralString = "isStringConstant";
    public static final String isLiteralInteger = "isIntegerConstant";
    public static final String isLiteralDouble = "isDoubleConstant";
    /**
     * Boolean literals can hold only true or false, so this token is a Boolean and every boolean
     * literal ends up as true.
     */
    public static final Boolean isLiteralBoolean = true;
    public static final String isVariable = "isVariable";
    /**
     * Set to the name of the file currently being processed, while folderName holds the output
     * root.
     */
    private static String fileName = null;
    private static File folderName = null;

    public TransformJavaFiles(){}


    /**
     * Creates the output root only when there is at least one file; File.mkdir creates just the
     * last directory level, so its parent must already exist. Each file is then transformed and
     * saved independently.
     */
    public static void processJavaFiles(List<File> allJavaFiles, String filePathIn, String filePath) {
        if (allJavaFiles.size() > 0) {
            folderName = new File(filePath);
            if(!folderName.exists()) {
                folderName.mkdir();
            }
        }

        for(File file : allJavaFiles) {
            try {
                // Transforma o arquivo java em uma AST
                CompilationUnit compilationUnit = JavaParser.parse(file);
                file.getAbsolutePath().split(Pattern.quote(File.separator));
                fileName = file.getName();

                // Processa o Táxons de Nomes encontrados dentro do fonte
                transformJavaOrInterfaceToIsClassOrInterface(compilationUnit);
                transformMethodDeclarationToIsMethod(compilationUnit);
                transformBlockCommentToIsBlockComment(compilationUnit);
                transformCommentToIsComment(compilationUnit);
                transformJavaDocCommentToIsCJavaDocComment(compilationUnit);
                transformLineCommentToIsLineComment(compilationUnit);
                transformCallableDeclarationToIsMethod(compilationUnit);
                transformMethodCallExprToIsMethod(compilationUnit);
                transformNameExprToIsNameExpr(compilationUnit);
                transformFieldAccessExprToIsFieldAccess(compilationUnit);
                transformConstructorDeclarationToIsConstructor(compilationUnit);
                transformParameterToIsParameter(compilationUnit);

                // The string pass also matches integer and double literals, since
                // LiteralStringValueExpr is their supertype in JavaParser, and the two passes
                // after it overwrite them, e.g. 42 becomes isStringConstant and then
                // isIntegerConstant; kinds with no later pass, such as char literals, keep
                // isStringConstant.
                transformLiteralStringValueExprToIsConstant(compilationUnit);
                transformIntegerLiteralToIsConstant(compilationUnit);
                transformDoubleLiteralToIsConstant(compilationUnit);
                transformBooleanLiteralToIsConstant(compilationUnit);

                transformVariableDeclarationToIsVariable(compilationUnit);

                // These two run last so that every comment in the unit, including ones outside any
                // type, ends as isComment and the unit's leading comment is replaced.
                transformCommentsNearPackagetToIsComment(compilationUnit);
                transformCommentsNearPackagetToIsComment2(compilationUnit);
                
                // Grava o arquivo transformado local
                Util.saveNewJavaClass(compilationUnit, file.getAbsolutePath().replace(filePathIn, filePath));

                System.out.println("Still lacking transforming");

            } catch (FileNotFoundException | ParseProblemException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every package declaration gets the single name isPackage, so a dotted name such as a.b
     * collapses to one identifier.
     */
    public static void transformPackageToIsPackage(CompilationUnit cUnit) {
        List<PackageDeclaration> packages = cUnit.findAll(PackageDeclaration.class);
        packages.stream().forEach(p -> {
            p.setName(isPackage);
        });
    }

    /**
     * Works like the package pass but on import declarations; setName changes only the name, so
     * the static and wildcard flags stay as they were.
     */
    public static void transformImportsToIsImports(CompilationUnit cUnit) {
        List<ImportDeclaration> imports = cUnit.findAll(ImportDeclaration.class);
        imports.stream().forEach(p -> {
            p.setName(isImport);
        });
    }

    /**
     * Comments inside each class or interface get the isComment text before the type itself is
     * renamed; findAll also returns nested types, so every nesting level is renamed.
     */
    public static void transformJavaOrInterfaceToIsClassOrInterface(CompilationUnit cUnit) {
        List<ClassOrInterfaceDeclaration> types = cUnit.findAll(ClassOrInterfaceDeclaration.class);
        types.stream().forEach(c -> {
            c.getAllContainedComments().forEach( cm -> {
                cm.setContent(isComment);
            });
            c.setName(isClassOrInterface);
        });
    }

    /**
     * Only the method name changes here; parameters and names inside the body are left to the
     * later passes.
     */
    public static void transformMethodDeclarationToIsMethod(CompilationUnit cUnit) {
        List<MethodDeclaration> methods = cUnit.findAll(MethodDeclaration.class);
        methods.stream().forEach(c -> {
            c.getAllContainedComments().forEach( cm -> {
                cm.setContent(isComment);
            });
            c.setName(isMethod);
        });
    }

    public static void transformBlockCommentToIsBlockComment(CompilationUnit cUnit) {
        List<BlockComment> blocks = cUnit.findAll(BlockComment.class);
        blocks.stream().forEach(c -> {
            c.getAllContainedComments().forEach( cm -> {
                cm.setContent(isComment);
            });
        });
    }

    public static void transformCommentToIsComment(CompilationUnit cUnit) {
        List<Comment> comments = cUnit.findAll(Comment.class);
        comments.stream().forEach(c -> {
        });
    }

    public static void transformJavaDocCommentToIsCJavaDocComment(CompilationUnit cUnit) {
        List<JavadocComment> comments = cUnit.findAll(JavadocComment.class);
        comments.stream().forEach(c -> {
        });
    }

    public static void transformLineCommentToIsLineComment(CompilationUnit cUnit) {
        List<LineComment> comments = cUnit.findAll(LineComment.class);
        comments.stream().forEach(c -> {
        });
    }

    /**
     * CallableDeclaration covers both methods and constructors, so constructors are named isMethod
     * here until the constructor pass, which runs later, renames them isConstructor.
     */
    public static void transformCallableDeclarationToIsMethod(CompilationUnit cUnit) {
        List<CallableDeclaration> callableDecs = cUnit.findAll(CallableDeclaration.class);
        callableDecs.stream().forEach(c -> {
            c.getAllContainedComments().forEach( cm -> {
                cm.setContent(isComment);
            });
            c.setName(isMethod);
        });
    }

    /**
     * Renames the called method at each call site, so calls and declarations share the isMethod
     * token; the call's scope and arguments are left to the name and field-access passes.
     */
    public static void transformMethodCallExprToIsMethod(CompilationUnit cUnit) {
        List<MethodCallExpr> methodCalls = cUnit.findAll(MethodCallExpr.class);
        methodCalls.stream().forEach(c -> {
            c.getAllContainedComments().forEach( cm -> {
                cm.setContent(isComment);
            });
            c.setName(isMethod);
        });
    }

    /**
     * Each bare name in an expression, such as a local variable or the qualifier System in
     * System.out, becomes isNameExpr.
     */
    public static void transformNameExprToIsNameExpr(CompilationUnit cUnit) {
        List<NameExpr> names = cUnit.findAll(NameExpr.class);
        names.stream().forEach(c -> {
            c.getAllContainedComments().forEach( cm -> {
                cm.setContent(isComment);
            });
            c.setName(isNameExpr);
        });
    }

    /**
     * Only the accessed member name changes, e.g. after the name pass System.out reads
     * isNameExpr.out, and this pass turns it into isNameExpr.isFieldAccessExpr.
     */
    public static void transformFieldAccessExprToIsFieldAccess(CompilationUnit cUnit) {
        List<FieldAccessExpr> fields = cUnit.findAll(FieldAccessExpr.class);
        fields.stream().forEach(c -> {
            c.getAllContainedComments().forEach( cm -> {
                cm.setContent(isComment);
            });
            c.setName(isFieldAccessExpr);
        });
    }

    public static void transformConstructorDeclarationToIsConstructor(CompilationUnit cUnit) {
        List<ConstructorDeclaration> consts = cUnit.findAll(ConstructorDeclaration.class);
        consts.stream().forEach(c -> {
            c.getAllContainedComments().forEach( cm -> {
                cm.setContent(isComment);
            });
            c.setName(isConstruct);
        });
    }

    /**
     * Only parameter names change; their types keep their original text.
     */
    public static void transformParameterToIsParameter(CompilationUnit cUnit) {
        List<Parameter> params = cUnit.findAll(Parameter.class);
        params.stream().forEach(c -> {
            c.getAllContainedComments().forEach( cm -> {
                cm.setContent(isComment);
            });
            c.setName(isParameter);
        });
    }

    public static void transformLiteralStringValueExprToIsConstant(CompilationUnit cUnit) {
        List<LiteralStringValueExpr> constants = cUnit.findAll(LiteralStringValueExpr.class);
        constants.stream().forEach(c -> {
            c.getAllContainedComments().forEach( cm -> {
                cm.setContent(isComment);
            });
            c.setValue(isLiteralString);
        });
    }

    public static void transformIntegerLiteralToIsConstant(CompilationUnit cUnit) {
        List<IntegerLiteralExpr> constants = cUnit.findAll(IntegerLiteralExpr.class);
        constants.stream().forEach(c -> {
            c.getAllContainedComments().forEach( cm -> {
                cm.setContent(isComment);
            });
            c.setValue(isLiteralInteger);
        });
    }

    public static void transformDoubleLiteralToIsConstant(CompilationUnit cUnit) {
        List<DoubleLiteralExpr> constants = cUnit.findAll(DoubleLiteralExpr.class);
        constants.stream().forEach(c -> {
            c.getAllContainedComments().forEach( cm -> {
                cm.setContent(isComment);
            });
            c.setValue(isLiteralDouble);
        });
    }

    public static void transformBooleanLiteralToIsConstant(CompilationUnit cUnit) {
        List<BooleanLiteralExpr> constants = cUnit.findAll(BooleanLiteralExpr.class);
        constants.stream().forEach(c -> {
            c.getAllContainedComments().forEach( cm -> {
                cm.setContent(isComment);
            });
            c.setValue(isLiteralBoolean);
        });
    }

    /**
     * Fields and locals both use VariableDeclarator, so both are renamed here; the declared type
     * is kept, and the initializer keeps the literals the earlier passes already rewrote.
     */
    public static void transformVariableDeclarationToIsVariable(CompilationUnit cUnit) {
        List<VariableDeclarator> variables = cUnit.findAll(VariableDeclarator.class);
        variables.stream().forEach(c -> {
            c.getAllContainedComments().forEach( cm -> {
                cm.setContent(isComment);
            });
            c.setName(isVariable);
        });
    }

    /**
     * getComments on the compilation unit returns every comment in the file, so this sets all
     * comment text to isComment, including comments outside any type that the earlier passes did
     * not reach; a file with no package declaration is skipped.
     */
    public static void transformCommentsNearPackagetToIsComment(CompilationUnit cUnit) {
    	List<PackageDeclaration> packages = cUnit.findAll(PackageDeclaration.class);
    	packages.stream().forEach(c -> {
    		if(c.getParentNode().get() instanceof CompilationUnit) {
    			CompilationUnit p  = (CompilationUnit) c.getParentNode().get();
    			p.getComments().forEach(cm -> {
                    cm.setContent(isComment);
                });
    		}
    	});
    }
    
    /**
     * Replaces the comment attached to the compilation unit itself with a new line comment reading
     * isComment, again only when the file declares a package.
     */
    public static void transformCommentsNearPackagetToIsComment2(CompilationUnit cUnit) {
    	List<PackageDeclaration> packages = cUnit.findAll(PackageDeclaration.class);
    	packages.stream().forEach(c -> {
    		if(c.getParentNode().get() instanceof CompilationUnit) {
    			CompilationUnit p  = (CompilationUnit) c.getParentNode().get();
    			p.setComment(new LineComment(isComment));
    		}
    	});
    }
}
