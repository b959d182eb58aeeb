/*
 * MD5 helpers sharing one MessageDigest created in a static block: MD5 gives the 32-character
 * lower-case hex digest, and getMd5Num gives the same 16 bytes as a non-negative BigInteger.
 * Strings become bytes in the platform default charset.
 */
package service.jujutec.shangfankuai.printer;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Utils
{
    /**
     * Shared by both methods; digest() resets it after each call, so every hash starts fresh.
     */
    private static MessageDigest digest = null;

    static
    {
        try
        {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 计算字符串的MD5，返回小写16进制字符串
     */
    public static final String MD5(String s)
    {
        byte[] bytes = digest.digest(s.getBytes());
        StringBuilder sb = new StringBuilder(40);
        for (byte x : bytes)
        {
            // A byte below 16 has a zero high nibble, so a leading 0 is added; e.g. 0x0a becomes
            // "0a" rather than "a", keeping two hex digits per byte.
            if ((x & 0xff) >> 4 == 0)
            {
                sb.append("0").append(Integer.toHexString(x & 0xff));
            }
            else
            {
                sb.append(Integer.toHexString(x & 0xff));
            }
        }
        return sb.toString();
    }

    public static BigInteger getMd5Num(String s)
    {
        byte[] bytes = digest.digest(s.getBytes());
        BigInteger temp = BigInteger.ZERO;
        for (byte x : bytes)
        {
            // Masking with 0xff makes each byte unsigned before it is shifted in, so the number is
            // never negative; e.g. byte -1 adds 255.
            temp = temp.shiftLeft(8).add(BigInteger.valueOf(x & 0xff));
        }
        return temp;
    }

    /**
     * 测试主函数
     */
    public static void main(String args[])
    {
        String str = new String("a");

        System.out.println(MD5(str));
        System.out.println(getMd5Num(str));
    }
}
