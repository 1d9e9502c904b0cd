/*
 * Rewrites, in place, the constant pool of each .class file under a directory. main walks the tree
 * and hands each file's bytes to rewrite, which passes every UTF-8 constant through map and copies
 * all other bytes unchanged.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

/**
 * The build's jetifier: a served library compiled against the old support library (SmartRefreshLayout's
 * kernel) has its class files' names rewritten to AndroidX, as Android's build does.
 * Usage: java src/build/Jetify.java DIR (every .class below DIR is rewritten in place).
 */
public class Jetify {
    /**
     * Pairs are applied in order, so a specific name must come before the package prefix that
     * contains it: if the v4/view/ pair ran first, ViewPager would become
     * androidx/core/view/ViewPager and its own pair would no longer match.
     */
    private static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            // A for loop over the stream's iterator, rather than forEach, lets the checked
            // IOException from Files.write leave main.
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                Files.write(file, rewrite(Files.readAllBytes(file)));
            }
        }
    }

    private static String map(String s) {
        for (String[] m : MAP) {
            // Both the slash form used in descriptors and the dotted form used in strings are
            // replaced, at every place they occur in the text.
            s = s.replace(m[0], m[1]).replace(m[0].replace('/', '.'), m[1].replace('/', '.'));
        }
        return s;
    }

    private static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        // Magic number plus minor and major version.
        out.write(in.readNBytes(8));
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // The stored count is one more than the number of entries because pool index 0 is unused,
        // so indexes run from 1 to count - 1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            if (tag == 1) {
                byte[] utf = in.readNBytes(in.readUnsignedShort());
                // ISO-8859-1 turns each byte into one char and back, so non-ASCII bytes survive
                // unchanged. The length is rewritten because a name can shrink:
                // android/support/annotation/ (27 bytes) becomes androidx/annotation/ (20).
                byte[] mapped = map(new String(utf, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
                out.writeShort(mapped.length);
                out.write(mapped);
            } else {
                int size = List.of(3, 4, 9, 10, 11, 12, 17, 18).contains(tag) ? 4 : tag == 5 || tag == 6 ? 8 : tag == 15 ? 3 : 2;
                out.write(in.readNBytes(size));
                // Long and double entries (tags 5 and 6) use two pool indexes, so the next index
                // is skipped.
                i += tag == 5 || tag == 6 ? 1 : 0;
            }
        }
        // Everything after the pool refers to names by pool index, so it is copied unchanged.
        out.write(in.readAllBytes());
        return buffer.toByteArray();
    }
}
