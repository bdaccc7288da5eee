// Part of the replacement backend in stubs/server, a stand-in for the app's real server:
// the media it makes in code, a solid-colour PNG (placeholder and seeded pictures) and a short WAV of
// silence (podcast audio, livestream playback and group radio), and the file types of uploads.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Media {
    static final int SIZE = 64;

    /** A SIZE x SIZE PNG of one colour (0xRRGGBB). */
    public static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < SIZE; y++) {
                    z.write(0);   // filter: none
                    for (int x = 0; x < SIZE; x++) { z.write(rgb >> 16); z.write(rgb >> 8); z.write(rgb); }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(SIZE); d.writeInt(SIZE);
            d.write(new byte[]{8, 2, 0, 0, 0});   // 8-bit RGB
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t); d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t); crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** Two seconds of silence: 8 kHz, mono, 16-bit PCM. */
    public static byte[] wav() {
        int rate = 8000, samples = rate * 2, dataLen = samples * 2;
        byte[] b = new byte[44 + dataLen];
        put(b, 0, "RIFF"); le(b, 4, 36 + dataLen, 4); put(b, 8, "WAVE");
        put(b, 12, "fmt "); le(b, 16, 16, 4); le(b, 20, 1, 2); le(b, 22, 1, 2);
        le(b, 24, rate, 4); le(b, 28, rate * 2, 4); le(b, 32, 2, 2); le(b, 34, 16, 2);
        put(b, 36, "data"); le(b, 40, dataLen, 4);
        return b;
    }

    static void put(byte[] b, int at, String s) { for (int i = 0; i < 4; i++) b[at + i] = (byte) s.charAt(i); }

    static void le(byte[] b, int at, int v, int n) { for (int i = 0; i < n; i++) b[at + i] = (byte) (v >> (8 * i)); }

    /** The type of uploaded bytes: by their signature, else the fileMime the client gave, else PNG. */
    public static String sniff(byte[] b, String mime) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 11 && b[0] == 'R' && b[8] == 'W' && b[9] == 'E') return "image/webp";
        return mime != null && mime.contains("/") ? mime.trim() : "image/png";
    }

    public static String ext(String mime) {
        switch (mime) {
            case "image/png": return "png";
            case "image/jpeg": return "jpg";
            case "image/gif": return "gif";
            case "image/webp": return "webp";
            case "audio/mpeg": return "mp3";
            case "video/mp4": return "mp4";
            default: return mime.substring(mime.indexOf('/') + 1).replaceAll("[^a-z0-9]", "");
        }
    }
}
