package service.jujutec.shangfankuai.printer;

/**
 * Turns a key or iv written in hex ("0A1B2C...") into its bytes: two characters make one byte.
 */
public class DesKeyUtils {
    public static byte[] getKeyByStr(String str) {
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
