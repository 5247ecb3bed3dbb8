/*
 * Reads each entry of the jar named by the first argument. Each .class entry goes through an ASM
 * ClassRemapper driven by PACKAGES, and every other entry is copied byte for byte. The new archive
 * is collected in memory, and the original file is overwritten only after the input stream has
 * closed.
 */
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Rewrites a jar's references to the old Android support library to their AndroidX names, in place.
 * Used on AARs (slidinguppanel) that still name android.support classes.
 */
public class Jetify {
    /**
     * Old internal-name prefixes and their replacements; map takes the first prefix that matches.
     * The RecyclerView row has no trailing slash, so nested names match too:
     * android/support/v7/widget/RecyclerView$Adapter becomes
     * androidx/recyclerview/widget/RecyclerView$Adapter.
     */
    static final String[][] PACKAGES = {
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        File jar = new File(args[0]);
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                for (String[] p : PACKAGES) {
                    if (name.startsWith(p[0])) return p[1] + name.substring(p[0].length());
                }
                return name;
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(jar));
             ZipOutputStream zip = new ZipOutputStream(out)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                zip.putNextEntry(new ZipEntry(e.getName()));
                zip.write(bytes);
            }
        }
        // Runs after the try block has closed the ZipInputStream, so the jar is no longer being
        // read when it is overwritten.
        try (FileOutputStream f = new FileOutputStream(jar)) { out.writeTo(f); }
    }
}
