/*
 * Implements the RC4 stream cipher with two separate cipher states built from the same key, one
 * for encryption and one for decryption. Each state keeps its permutation and x, y indices between
 * calls, so successive calls continue one keystream rather than restarting it. Data must therefore
 * be decrypted in the same order and with the same lengths in which it was encrypted.
 */
package com.sina.push.spns.utils;

public class RC4 {
    private byte[] key;

    private TRc4key encryptRc4key;
    private TRc4key decryptRc4key;

    public RC4(byte[] key) {
        this.key = key;
        encryptRc4key = new TRc4key();
        decryptRc4key = new TRc4key();
        prepareKey(encryptRc4key);
        prepareKey(decryptRc4key);
    }

    /**
     * Key scheduling: starts from the identity permutation 0..255 and swaps each entry with one
     * chosen by the running sum. For example, a 3-byte key is cycled as key bytes 0,1,2,0,1,... An
     * empty key makes k %= 0 throw ArithmeticException.
     */
    private void prepareKey(TRc4key key) {
        int keysize = this.key.length;
        int j = 0;

        for (int i = 0; i < 256; ++i) {
            key.state[i] = (byte) i;
        }

        key.x = 0;
        key.y = 0;
        int k = 0;
        for (int i = 0; i < 256; ++i) {

            j = (j + (key.state[i] & 0xff) + (this.key[k] & 0xff)) % 256;
            SwapByte(key.state, i, j);
            ++k;
            k %= keysize;
        }

    }

    private void SwapByte(byte[] state, int i, int j) {
        byte temp = state[i];
        state[i] = state[j];
        state[j] = temp;
    }

    /**
     * Works on a copy and writes length bytes into results, which must be at least as long as the
     * input, otherwise arraycopy throws.
     */
    public void rc4Encrypt(byte[] encodeBytes, byte[] results) {
        int length = encodeBytes.length;
        byte[] temp = new byte[length];
        System.arraycopy(encodeBytes, 0, temp, 0, length);
        rc4(temp, length, encryptRc4key);
        System.arraycopy(temp, 0, results, 0, length);
    }

    public void rc4Decrypt(byte[] encodeBytes, byte[] results) {
        int length = encodeBytes.length;
        byte[] temp = new byte[length];
        System.arraycopy(encodeBytes, 0, temp, 0, length);
        rc4(temp, length, decryptRc4key);
        System.arraycopy(temp, 0, results, 0, length);
    }

    /**
     * Generates keystream on a copy of the state and XORs it into data in place. The updated
     * permutation and indices are then stored back so the next call continues the stream.
     */
    private void rc4(byte[] data, int len, TRc4key key) {
        int i;
        byte[] box = new byte[256];
        int x = key.x;
        int y = key.y;
        System.arraycopy(key.state, 0, box, 0, 256);
        for (int k = 0; k < len; ++k) {
            x++;
            x %= 256;
            y = (y + (box[x] & 0xff)) % 256;
            SwapByte(box, x, y);
            i = ((box[x] & 0xff) + (box[y] & 0xff)) % 256;
            byte tmp = data[k];
            data[k] = (byte) (box[i] ^ tmp);
        }

        System.arraycopy(box, 0, key.state, 0, 256);
        key.x = x;
        key.y = y;
    }
}
