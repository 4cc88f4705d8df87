/*
 * Builds the signature in one pass: it stamps the description with the time and a random number,
 * HMACs it, puts the 20-byte digest in front and appends the Base64 of both to mySign.
 */
package com.android.uilib.Matisse.Youtu;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Authorization signature of the Youtu service: the request description
 * "a=appId&k=secretId&e=expired&t=now&r=random&u=userId" signed with HMAC-SHA1 under the secret
 * key; the signature is the Base64 of the HMAC followed by the description.
 */
public class YoutuSign {

    /**
     * Writes the signature into mySign; returns 0, or -1 when the signature could not be made.
     */
    public static int appSign(String appId, String secretId, String secretKey, long expired,
                              String userId, StringBuffer mySign) {
        // t is in seconds since 1970.
        long now = System.currentTimeMillis() / 1000;
        // A new random r on each call makes two signatures made in the same second differ in
        // practice.
        int random = Math.abs(new Random().nextInt());
        String original = "a=" + appId + "&k=" + secretId + "&e=" + expired + "&t=" + now
                + "&r=" + random + "&u=" + userId;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] hmac = mac.doFinal(original.getBytes(StandardCharsets.UTF_8));
            byte[] originalBytes = original.getBytes(StandardCharsets.UTF_8);
            // Example: a 60-byte description gives 20 + 60 = 80 bytes, which Base64 turns into 108
            // characters.
            byte[] all = new byte[hmac.length + originalBytes.length];
            System.arraycopy(hmac, 0, all, 0, hmac.length);
            System.arraycopy(originalBytes, 0, all, hmac.length, originalBytes.length);
            // Appending is the last step, so on failure mySign is left as it was; it is never
            // cleared, so pass an empty buffer.
            mySign.append(Base64.encodeToString(all, Base64.NO_WRAP));
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
