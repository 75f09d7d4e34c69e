/*
 * main derives the shared pair a, b from the first attr entry in public.xml before either mode
 * runs, and every rewrite in pre and post goes through swap, so the two modes cancel out only when
 * given the same public.xml. pre works on text, while post patches the APK's binary chunks in
 * place through a little-endian ByteBuffer and never changes a length, so chunk sizes and offsets
 * stay valid.
 */
import java.io.IOException;
import java.nio.*;
import java.nio.file.*;
import java.util.Collections;
import java.util.regex.*;
import java.util.zip.*;

/** Debian's aapt 1 aborts ("First type is not attr!") unless attr is type 0x01, but a public.xml from an
 *  aapt2 build pins e.g. anim=0x7f01, attr=0x7f04. Run by the JDK source launcher, from the pom:
 *  pre  PUBLIC_XML SRC_RES OUT_RES : copy res; in public.xml swap type ids 0x01 and attr's (A)
 *  post PUBLIC_XML RES_APK R_DIR   : swap 0x01 and A back in resources.arsc, every compiled xml and R.java */
public class AttrTypeSwap {
    static int a, b; // the two type ids to exchange; 0 = nothing to do

    public static void main(String[] args) throws IOException {
        Path pub = Paths.get(args[1]);
        if (Files.exists(pub)) {
            Matcher m = Pattern.compile("<public\\b[^>]*\\btype=\"attr\"[^>]*>").matcher(Files.readString(pub));
            Matcher id = m.find() ? Pattern.compile("\\bid=\"0x7f(\\p{XDigit}{2})").matcher(m.group()) : null;
            // Example: id="0x7f040000" on the first attr entry gives a = 1, b = 4; if attr is
            // already 0x01 or no attr entry is found, a stays 0, pre only copies and post does
            // nothing.
            if (id != null && id.find() && Integer.parseInt(id.group(1), 16) != 1) { a = 1; b = Integer.parseInt(id.group(1), 16); }
        }
        if (args[0].equals("pre")) pre(Paths.get(args[2]), Paths.get(args[3]));
        else if (a != 0) post(Paths.get(args[2]), Paths.get(args[3]));
    }

    static void pre(Path src, Path out) throws IOException {
        try (var s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = out.resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else if (a != 0 && p.endsWith(Paths.get("values", "public.xml"))) Files.writeString(t, swapText(Files.readString(p)));
                else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    static String swapText(String s) { // 0x7fTTEEEE literals
        // The trailing \b keeps longer hex runs from matching; with a = 1, b = 4, 0x7f040003
        // becomes 0x7f010003 and 0x7f020000 is unchanged.
        Matcher m = Pattern.compile("0x7f(\\p{XDigit}{2})(\\p{XDigit}{4})\\b").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, String.format("0x7f%02x%s", swap(Integer.parseInt(m.group(1), 16)), m.group(2)));
        return m.appendTail(sb).toString();
    }

    static int swap(int t) { return t == a ? b : t == b ? a : t; }

    static void post(Path apk, Path rDir) throws IOException {
        Path tmp = Paths.get(apk + ".tmp");
        try (ZipFile zf = new ZipFile(apk.toFile()); ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                byte[] d = zf.getInputStream(e).readAllBytes();
                ByteBuffer bb = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) table(bb);
                else if (e.getName().endsWith(".xml") && d.length > 8 && bb.getShort(0) == 0x0003) xml(bb);
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                // ZipOutputStream needs size, compressed size and CRC up front for STORED entries,
                // so they are recomputed from the possibly patched bytes.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32(); crc.update(d);
                    n.setSize(d.length); n.setCompressedSize(d.length); n.setCrc(crc.getValue());
                }
                zo.putNextEntry(n); zo.write(d); zo.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
        try (var s = Files.walk(rDir)) {
            for (Path p : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".java"))::iterator)
                Files.writeString(p, swapText(Files.readString(p)));
        }
    }

    static void fixId(ByteBuffer bb, int pos) { // resource id 0x7fTTEEEE
        int id = bb.getInt(pos);
        // Only ids in package 0x7f are touched and only their type byte changes, so with a = 1, b
        // = 4, 0x7f040003 becomes 0x7f010003.
        if ((id >>> 24) == 0x7f) bb.putInt(pos, (id & 0xff00ffff) | (swap((id >> 16) & 0xff) << 16));
    }

    static void fixValue(ByteBuffer bb, int pos) { // Res_value: size u16, res0 u8, dataType u8, data u32
        int t = bb.get(pos + 3) & 0xff;
        if (t == 1 || t == 2 || t == 7 || t == 8) fixId(bb, pos + 4); // (dynamic) reference / attribute
    }

    static int hdr(ByteBuffer bb, int p) { return bb.getShort(p + 2) & 0xffff; }

    static void table(ByteBuffer bb) {
        // Walks top-level chunks from the end of the table header up to the total size stored at
        // offset 4, patching only the package chunk whose id is 0x7f.
        for (int p = hdr(bb, 0); p < bb.getInt(4); p += bb.getInt(p + 4))
            if (bb.getShort(p) == 0x0200 && bb.getInt(p + 8) == 0x7f) pkg(bb, p);
    }

    static void pkg(ByteBuffer bb, int base) {
        int pool = base + bb.getInt(base + 268), offs = pool + hdr(bb, pool); // type names: index = id - 1
        // Swapping the string-pool offsets at indices a - 1 and b - 1 exchanges which name each
        // type id resolves to, without moving any string data.
        int oa = bb.getInt(offs + 4 * (a - 1));
        bb.putInt(offs + 4 * (a - 1), bb.getInt(offs + 4 * (b - 1)));
        bb.putInt(offs + 4 * (b - 1), oa);
        for (int p = base + hdr(bb, base); p < base + bb.getInt(base + 4); p += bb.getInt(p + 4)) {
            int type = bb.getShort(p) & 0xffff;
            if (type != 0x0201 && type != 0x0202) continue; // TYPE, TYPE_SPEC
            // Both TYPE and TYPE_SPEC chunks carry their type id at byte 8, so both are
            // renumbered; only TYPE chunks hold entries with values to patch.
            bb.put(p + 8, (byte) swap(bb.get(p + 8) & 0xff));
            if (type == 0x0202) continue;
            // The loop below assumes a dense array of 32-bit offsets indexed by entry number, so
            // any other layout flagged in these bits aborts the run instead of being misread.
            if ((bb.get(p + 9) & 0x03) != 0) throw new IllegalStateException("sparse type chunk");
            int count = bb.getInt(p + 12), entries = p + bb.getInt(p + 16), offsets = p + hdr(bb, p);
            for (int i = 0; i < count; i++) {
                int o = bb.getInt(offsets + 4 * i);
                if (o == -1) continue;
                int e = entries + o, size = bb.getShort(e) & 0xffff;
                // A simple entry is followed by one Res_value at e + size; a complex one is a map
                // whose count is at e + 12 and whose 12-byte items each hold a name id, then a
                // Res_value.
                if ((bb.getShort(e + 2) & 0x0001) == 0) { fixValue(bb, e + size); continue; }
                fixId(bb, e + 8); // bag parent
                for (int j = 0, m = e + size; j < bb.getInt(e + 12); j++, m += 12) { fixId(bb, m); fixValue(bb, m + 4); }
            }
        }
    }

    static void xml(ByteBuffer bb) {
        for (int p = hdr(bb, 0); p < bb.getInt(4); p += bb.getInt(p + 4)) {
            int type = bb.getShort(p) & 0xffff, ext = p + hdr(bb, p);
            // The resource map holds one attribute id per 4-byte slot after its 8-byte header, and
            // every slot is renumbered.
            if (type == 0x0180) for (int q = p + 8; q < p + bb.getInt(p + 4); q += 4) fixId(bb, q); // resource map
            else if (type == 0x0104) fixValue(bb, ext + 4); // CDATA
            else if (type == 0x0102) { // start element: attributes
                // These are attributeStart, attributeSize and attributeCount; each attribute's
                // typed value starts 12 bytes in, after its namespace, name and raw value.
                int start = bb.getShort(ext + 8) & 0xffff, size = bb.getShort(ext + 10) & 0xffff, n = bb.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < n; i++) fixValue(bb, ext + start + i * size + 12);
            }
        }
    }
}
