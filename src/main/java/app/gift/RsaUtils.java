/*
 * Encrypts a string with an RSA public key supplied as Base64 X.509 bytes, using PKCS#1 v1.5
 * padding, and returns the ciphertext as Base64 text.
 */
package app.gift;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    public static String encryptWithPublicKey(String data, String publicKeyBase64) throws Exception {
        // 解码公钥
        byte[] publicKeyBytes =  Base64.decode(publicKeyBase64, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        final RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);

        // 加密数据
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // With PKCS#1 padding, the UTF-8 input may be at most the key size in bytes minus 11; for
        // a 2048-bit key that is 245 bytes. Longer data makes doFinal throw.
        byte[] encryptedBytes = cipher.doFinal(data.getBytes("UTF-8"));
        // Base64.DEFAULT wraps the output into lines and ends it with a newline, so the receiver
        // must accept that format.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }
}
