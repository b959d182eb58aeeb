/*
 * Static helpers that hash passwords and DES-encrypt or -decrypt strings so they can travel as
 * text. Passwords go through two MD5 rounds via Md5Utils. The cipher path turns a hex key and IV
 * into bytes with DesKeyUtils, runs DesCipherUtil, and wraps the cipher bytes in Base64 so the
 * result is a UTF-8 string. encrypt and incrypt are the fixed-key entry points and undo each
 * other; main runs one round trip.
 */
package service.jujutec.shangfankuai.printer;

import org.apache.commons.lang.StringUtils;

public class CryptoUtils {
    private static String charset = "UTF-8";
    /**
     * Result is MD5 of (MD5 of text followed by MD5 of a fixed salt), all lower-case hex, so
     * always 32 characters.
     */
    public static String convertTextToPassword(String text) {
        return Md5Utils.MD5(Md5Utils.MD5(text)+ Md5Utils.MD5("YOUR_PASSWORD_SALT"));
    }

    /**
     * Returns null when key or IV is null, or when src is null or Base64 decoding or decryption
     * throws, since the catch covers every Exception.
     */
    public static String desDec(String src, String key,String iv) {
        if(iv==null||key==null){
            return null;
        }
        DesCipherUtil des = new DesCipherUtil();
        byte[] desIv = DesKeyUtils.getKeyByStr(iv);
        String value = null;
        try {
            value = new String(des.decryptByDES(
                    Base64Codec.decode(src.getBytes(charset)),
                    DesKeyUtils.getKeyByStr(key), desIv), charset);
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    /**
     * Mirror of desDec: UTF-8 bytes are encrypted, then Base64-encoded and read back as UTF-8;
     * null on a null key or IV or any failure.
     */
    public static String desEnc(String input, String key, String iv) {
        if(iv==null||key==null){
            return null;
        }
        DesCipherUtil des = new DesCipherUtil();
        byte[] desIv = DesKeyUtils.getKeyByStr(iv);
        String value = null;
        try {
            value = new String(
                    Base64Codec.encode(des.encryptByDES(input
                            .getBytes(charset), DesKeyUtils.getKeyByStr(key),
                            desIv)), charset);
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }

        return value;
    }

    public static String encrypt(String str){
       // Blank input (null, empty or whitespace only) yields an empty string instead of
       // ciphertext.
       if(StringUtils.isBlank(str)){
           return "";
       }
        str=CryptoUtils.desEnc(str, "YOUR_DES_KEY_HEX",
                "YOUR_DES_IV_HEX");
        return str;


    }
    public static String getUrlPassword(String str){
        return convertTextToPassword(str);
    }
    /**
     * Decrypts text made by encrypt with the same fixed key and IV; blank input yields "".
     */
    public static String incrypt(String str){
        if (StringUtils.isBlank(str)) {
            return "";
        }

        str=CryptoUtils.desDec(str, "YOUR_DES_KEY_HEX",
                "YOUR_DES_IV_HEX");
        return str;

    }
    public static void main(String[] args) {
        String d=encrypt("123456");
        System.out.println(d);
        System.out.println(d.length());
        System.out.println("=============="+incrypt(d));
    }

}
