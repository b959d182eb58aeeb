/*
 * encode packs each group of three bytes into a 24-bit int and emits four 6-bit alphabet indexes,
 * padding a short final group. decode reverses this with a running bit buffer.
 */
package service.jujutec.shangfankuai.printer;

import java.io.ByteArrayOutputStream;

/**
 * Base64 over byte arrays, with the alphabet and padding of Base64Constants. decode skips
 * characters outside the alphabet (line breaks, padding).
 */
public class Base64Codec {

    public static byte[] encode(byte[] data) {
        StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int n = (data[i] & 0xff) << 16;
            if (i + 1 < data.length) n |= (data[i + 1] & 0xff) << 8;
            if (i + 2 < data.length) n |= data[i + 2] & 0xff;
            for (int j = 0; j < 4; j++) {
                // Output position j is real data only if byte i+j−1 exists. A single trailing byte
                // 0x4D yields indexes 19 and 16, then two pad characters.
                out.append(i + j - 1 < data.length
                        ? Base64Constants.alphabet.charAt((n >> (18 - 6 * j)) & 0x3f)
                        : Base64Constants.padChar);
            }
        }
        return out.toString().getBytes();
    }

    public static byte[] decode(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n = 0, bits = 0;
        for (byte b : data) {
            int v = Base64Constants.alphabet.indexOf((char) b);
            if (v < 0) continue;
            n = (n << 6) | v;
            bits += 6;
            // Every 8 collected bits emit one byte, and fewer than 8 leftover bits at the end are
            // dropped, so two characters decode to one byte.
            if (bits >= 8) {
                bits -= 8;
                out.write((n >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
