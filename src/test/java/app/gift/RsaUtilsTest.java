/*
 * Checks that RsaUtils.encryptWithPublicKey accepts a Base64 public key and returns Base64
 * ciphertext that a standard RSA PKCS#1 cipher opens with the matching private key.
 */
package app.gift;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RsaUtilsTest {

    /** The gift form encrypted with the public key comes back whole with the private key. */
    @Test
    public void encryptedFormDecryptsWithThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 2048-bit key gives a 256-byte block; with PKCS#1 padding that holds up to 245 bytes of
        // plaintext, enough for this short form.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // getEncoded gives the X.509 form of the public key, sent here as Base64 text, as the gift
        // code passes it.
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
        String form = "{\"package\":\"com.video.editor.effect.cut\",\"date\":\"2026-12-16\"}";

        String encrypted = RsaUtils.encryptWithPublicKey(form, publicKey);

        // The decrypting side uses ECB with PKCS#1 padding, so the encryption has to use the same
        // padding for the round trip to match.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        assertEquals(form, new String(plain, "UTF-8"));
    }
}
