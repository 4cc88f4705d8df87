/*
 * Holds RSA keys in static fields. loadPublicKey and loadPrivateKey Base64-decode key text and
 * store the parsed key objects, and encryptWithRSA encrypts with the stored public key and returns
 * Base64 text. encryptWithRSAPwd loads a built-in public key on every call and then encrypts,
 * replacing any public key loaded earlier. A failed load prints its stack trace and leaves the
 * field as it was.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
    private static RSAPrivateKey privateKey;

    private static RSAPublicKey publicKey;


    // 获取公钥
    public static void loadPublicKey(String PUBLICSTR) {
        try {
            byte[] publicAsBytes = android.util.Base64.decode(PUBLICSTR, Base64.DEFAULT);
            X509EncodedKeySpec ks = new X509EncodedKeySpec(publicAsBytes);
            // The decoded bytes must be X.509 SubjectPublicKeyInfo DER, or generatePublic throws
            // and publicKey keeps its previous value.
            publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(ks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取私钥
    public static void loadPrivateKey(String PRIVATESTR) {
        try {
            byte[] privateAsBytes = android.util.Base64.decode(PRIVATESTR, Base64.DEFAULT);
            KeyFactory kf = KeyFactory.getInstance("RSA");

            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
                    privateAsBytes);
            // Expects PKCS#8 DER bytes; any failure leaves privateKey unchanged.
            privateKey = (RSAPrivateKey) kf.generatePrivate(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用RSA/ECB/PKCS1Padding 补码方式加密
     *
     * @param data
     * @return
     * @throws Exception
     */
    public static String encryptWithRSA(String data) throws Exception {
        // Encryption needs a successful loadPublicKey beforehand.
        if (publicKey == null) {
            throw new NullPointerException("encrypt PublicKey is null !");
        }
        // ECB with RSA encrypts a single block, and PKCS#1 padding takes 11 bytes, so the UTF-8
        // input is limited to the key size in bytes minus 11 (117 for a 1024-bit key); longer
        // input makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // 返回base64字符串
        String resultBuff = new String(android.util.Base64.encode(
                cipher.doFinal(data.getBytes("utf-8")), Base64.DEFAULT));
        // Base64.DEFAULT output wraps lines with '\n' and ends in one, and this replacement
        // touches spaces only, so those newlines stay in the returned text.
        resultBuff = resultBuff.replaceAll(" ", "+");

        return resultBuff;

    }


    /**
     * 从assets目录获取public_key.pem文件中的内容
     *
     * @param context
     * @return
     */
    private static String getPublicKeyFromAssets(Context context) {
        String publicKey = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open("public_key.pem"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null) {
                // Lines starting with '-' are skipped and the rest are joined without newlines. An
                // empty line makes charAt throw, which goes to the catch and returns null.
                if (line.charAt(0) == '-') {
                    continue;
                } else {
                    Result += line;
                }
            }
            publicKey = Result;
            return publicKey;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * rsa 加密
     *
     * @param text
     * @return
     */
    public static String encryptWithRSAPwd(String text) {
        // This built-in key text is parsed by loadPublicKey on every call, replacing the static
        // publicKey before encryption.
        String public_Key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnOO0TldQisEkTffzNoDhNdqYg63nx3VpSQePw+2+HWx5N+d5tWKjQatkkKiEaPFAvvM9OUQ0g1+dnFhxrZZAeXjirOcpXf/WdwFfyKzBAsIzUBvIpuxFnF8nZ0nwUbnUb2Jtu9nIijEPRQ8hMqNzt9Ebib98tA6kQPDINfS9qSQIDAQAB";
        loadPublicKey(public_Key);
        try {
            //加密
            return encryptWithRSA(text);
        } catch (Exception e) {
            e.printStackTrace();
            // Any encryption failure yields the literal "ERRO" instead of Base64 text, and this
            // value is the only failure signal callers get.
            return "ERRO";
        }
    }

}
