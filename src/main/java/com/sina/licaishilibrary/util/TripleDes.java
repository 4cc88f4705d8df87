/*
 * Decrypts Base64-encoded DESede fields into UTF-8 text. build3DesKey turns a key string into the
 * 24-byte key, which is then passed to each decode call. decode returns null for a null source and
 * for any decryption failure, so callers handle a missing field and a bad field the same way.
 */
package com.sina.licaishilibrary.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES (DESede) helper for the encoded trade fields of plan messages (stock name, symbol,
 * price, amount), which come Base64-encoded from the server.
 */
public class TripleDes {

    private static final String ALGORITHM = "DESede";

    /**
     * Turns the key string into the 24 bytes DESede needs (cut or zero-filled).
     */
    public static byte[] build3DesKey(String keyStr) throws UnsupportedEncodingException {
        // Short key strings leave the trailing bytes zero, and long ones are cut: a 30-byte string
        // keeps its first 24 bytes.
        byte[] key = new byte[24];
        byte[] temp = keyStr.getBytes("UTF-8");
        System.arraycopy(temp, 0, key, 0, Math.min(key.length, temp.length));
        return key;
    }

    /**
     * Decrypts a Base64 text; null when it can't be decrypted.
     */
    public static String decode(byte[] key, String src) throws UnsupportedEncodingException {
        if (src == null) {
            return null;
        }
        try {
            // Only the algorithm name is given, so the mode and padding are the provider's
            // defaults for DESede.
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, ALGORITHM));
            byte[] plain = cipher.doFinal(Base64.decode(src, Base64.DEFAULT));
            return new String(plain, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
