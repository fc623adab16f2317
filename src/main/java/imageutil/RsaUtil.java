/*
 * Encrypts a string with an RSA public key given as Base64 text and returns the ciphertext as
 * Base64.
 */
package imageutil;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

    /**
     * RSA 加密
     *
     * @param plainText 明文
     * @param publicKey 公钥
     * @throws Exception
     */
    public static String rsaEncrypt(String plainText, String publicKey) throws Exception {
        // The key must be the Base64 form of an X.509 SubjectPublicKeyInfo encoding; any other
        // format makes generatePublic throw InvalidKeySpecException.
        byte[] decodeBytes = Base64.decode(publicKey, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec spec = new X509EncodedKeySpec(decodeBytes);
        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(spec);
        // PKCS#1 v1.5 padding is randomized, so the output differs on each call. The input may be
        // at most the key length in bytes minus 11, for example 245 UTF-8 bytes for a 2048-bit
        // key; longer input makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
        byte[] bytes = cipher.doFinal(plainText.getBytes(Charset.forName("UTF-8")));
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
