package com.calnozo.mobile.constant;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts request bodies with the project's RSA public key (1024 bits). The server holds the
 * private key: it Base64-decodes the body, decrypts each 128-byte block and joins the plaintext.
 */
public class RUtil {
    /** X.509 SubjectPublicKeyInfo, DER, Base64. */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDRGmEERjnf7KC9s5yUdV1b55cfI8EL/QGI2XUpAuPPj6k2dKnUC3St25lkto2J+1yPfa/M2CQMB9YRNX76qd1YIcg+ueEtBtedq+oL9Ba4Mu7QmKWDUGMsmwu7agB55TmkoXc2sBmX6GFD+5mAu3zoWRgmNZmRKUT0joHExIpQZwIDAQAB";
    /** Largest plaintext block for a 1024-bit key with PKCS#1 v1.5 padding. */
    private static final int BLOCK = 117;

    /**
     * The UTF-8 bytes of the text, encrypted with RSA/ECB/PKCS1Padding in 117-byte blocks, the
     * cipher blocks joined and Base64-encoded on one line.
     */
    public static String publicEncrypt(String text) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += BLOCK) {
                byte[] block = cipher.doFinal(data, i, Math.min(BLOCK, data.length - i));
                out.write(block, 0, block.length);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
