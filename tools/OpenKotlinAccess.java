/*
 * Build step between kotlinc and javac (pom.xml, execution open-kotlin-access).
 *
 * The app's Java classes were written against Kotlin classes whose private members the release
 * shrinker had opened (R8's access modification): they read private fields and call private
 * methods of Kotlin classes directly. This step does the same to the app's own Kotlin classes in
 * the class folder, before javac compiles the Java sources against them: every private class,
 * field and method of a class compiled from one of the given source folders becomes public.
 * Library classes unpacked into the same folder are left as they are.
 *
 * Usage: java -cp asm.jar OpenKotlinAccess.java <classes dir> <source dir>...
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class OpenKotlinAccess {

    static int open(int access) {
        return (access & Opcodes.ACC_PRIVATE) != 0 ? (access & ~Opcodes.ACC_PRIVATE) | Opcodes.ACC_PUBLIC : access;
    }

    /** Package folder and file name ("app/x/Foo.kt") of every Kotlin source in the source folders. */
    static Set<String> kotlinSources(List<Path> sources) throws IOException {
        Set<String> names = new HashSet<>();
        for (Path source : sources) {
            List<Path> files;
            try (Stream<Path> walk = Files.walk(source)) {
                files = walk.filter(p -> p.toString().endsWith(".kt")).toList();
            }
            for (Path file : files) {
                String pkg = "";
                for (String line : Files.readAllLines(file)) {
                    if (line.startsWith("package ")) {
                        pkg = line.substring(8).trim().replace('.', '/').replace("`", "") + "/";
                        break;
                    }
                }
                names.add(pkg + file.getFileName());
            }
        }
        return names;
    }

    /** Whether the class carries kotlin.Metadata and was compiled from one of the app's sources. */
    static boolean isOwnKotlin(ClassReader reader, Set<String> sources) {
        boolean[] kotlin = {false};
        String[] sourceFile = {null};
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public void visitSource(String source, String debug) {
                sourceFile[0] = source;
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals("Lkotlin/Metadata;")) kotlin[0] = true;
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_FRAMES);
        if (!kotlin[0] || sourceFile[0] == null) return false;
        String name = reader.getClassName();
        String dir = name.contains("/") ? name.substring(0, name.lastIndexOf('/') + 1) : "";
        return sources.contains(dir + sourceFile[0]);
    }

    public static void main(String[] args) throws IOException {
        Path classes = Paths.get(args[0]);
        List<Path> roots = new ArrayList<>();
        for (int i = 1; i < args.length; i++) if (Files.isDirectory(Paths.get(args[i]))) roots.add(Paths.get(args[i]));
        Set<String> sources = kotlinSources(roots);
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes)) {
            files = walk.filter(p -> p.toString().endsWith(".class")).toList();
        }
        int opened = 0;
        for (Path file : files) {
            ClassReader reader = new ClassReader(Files.readAllBytes(file));
            if (!isOwnKotlin(reader, sources)) continue;
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                @Override
                public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                    super.visit(version, access | Opcodes.ACC_PUBLIC, name, signature, superName, interfaces);
                }

                @Override
                public void visitInnerClass(String name, String outerName, String innerName, int access) {
                    super.visitInnerClass(name, outerName, innerName, open(access));
                }

                @Override
                public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
                    return super.visitField(open(access), name, descriptor, signature, value);
                }

                @Override
                public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                    return super.visitMethod(open(access), name, descriptor, signature, exceptions);
                }
            }, 0);
            Files.write(file, writer.toByteArray());
            opened++;
        }
        System.out.println("OpenKotlinAccess: " + opened + " Kotlin classes opened in " + classes);
    }
}
