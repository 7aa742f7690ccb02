// 服务器替身（stand-in，不是 App 真正的 HTTP 服务器）的二进制内容：运行时生成的纯色 PNG、短 WAV、剧本包 zip、apk 样的 zip。
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Blobs {
    private static final Pattern FILES = Pattern.compile("<(clue|music)>\\s*([^<\\s]+)\\s*</\\1>");

    /** 纯色 RGB PNG */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** 1 秒 440Hz 正弦波，8kHz 16 位单声道 PCM WAV */
    static byte[] wav() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (6000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return b.array();
    }

    /** 颜色取名字的散列，深色保证白字可读 */
    static int colorOf(String name) {
        return name.hashCode() & 0x7f7f7f;
    }

    /** 剧本包：demo.xml 用会员的 AES 密钥加密（AESHelper 格式），加上它点名的线索图与音乐，都放在 zip 根目录 */
    static byte[] playZip(Path demoXml, String aesKey) throws Exception {
        String xml = new String(Files.readAllBytes(demoXml), StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, "demo.xml", StandInServer.aesEncrypt(aesKey, xml).getBytes(StandardCharsets.UTF_8));
            Matcher m = FILES.matcher(xml);
            java.util.Set<String> done = new java.util.HashSet<>();
            while (m.find()) {
                String name = m.group(2);
                if (done.add(name)) put(zip, name, m.group(1).equals("music") ? wav() : png(64, 64, colorOf(name)));
            }
        }
        return bytes.toByteArray();
    }

    /** 更新对话框用的“apk”：一个普通 zip，不是本应用的有效安装包 */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, "readme.txt", ("stand-in apk " + name + "\n").getBytes(StandardCharsets.UTF_8));
            put(zip, "padding.bin", new byte[32 * 1024]);
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }
}
