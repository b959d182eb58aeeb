/*
 * Encrypts and decrypts byte arrays with DES in CBC mode with PKCS5 padding, using a
 * caller-supplied key and IV. Each call builds its own key and Cipher from scratch, so no state is
 * shared between calls or instances.
 */
package service.jujutec.shangfankuai.printer;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The key must hold at least 8 bytes, since DESKeySpec reads only the first 8 and throws
 * InvalidKeyException on shorter input. The IV must be exactly 8 bytes, or init throws
 * InvalidAlgorithmParameterException. Encryption always adds 1 to 8 bytes of padding: 13 bytes
 * become 16, and 16 bytes become 24. Decryption input must be a multiple of 8 bytes, or
 * IllegalBlockSizeException is thrown. A wrong key or IV usually surfaces as BadPaddingException.
 * All failures propagate to the caller.
 */
public class DesCipherUtil {
    /**
     * DES算法，解密
     *
     * @param data 待解密数据
     * @param key  密钥
     * @return byte[] 解密后的数据
     */
    public byte[] decryptByDES(byte[] data, byte[] key, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // 创建一个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(key);
        // 创建一个密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 将DESKeySpec对象转换成SecretKey对象
        SecretKey securekey = keyFactory.generateSecret(desKey);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec(iv));
        // 正式执行解密操作
        return cipher.doFinal(data);
    }

    /**
     * DES算法，加密
     *
     * @param data 待加密数据
     * @param key  密钥
     * @return byte[] 加密后的数据
     */
    public byte[] encryptByDES(byte[] data, byte[] key, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 创建一个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(key);
        // 创建一个密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 将DESKeySpec对象转换成SecretKey对象
        SecretKey securekey = keyFactory.generateSecret(desKey);
        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec(iv));
        // 正式执行加密操作
        return cipher.doFinal(data);
    }
}
