/*
 * Provides a logger that only writes when isDebug is set, plus helpers that convert between an int
 * and big-endian bytes.
 */
package com.sina.licaishi_library.stock.http;

import android.util.Log;

/**
 *
 * 工具处理类
 *
 */
public class Utils {
    public static boolean isDebug = false;

    private static final String TAG = "SinaAudioBooks";

    public static void log(Class<?> clazz, String log) {
        if (isDebug) {
            if (clazz != null) {
                Log.d(clazz.getSimpleName(), log);
            } else {
                Log.d(TAG, log);
            }
        }
    }

    /**
     * Reads from start to the end of buf with the most significant byte first, so {0x01, 0x02}
     * from 0 gives 0x0102. Once more than four bytes are read, the earlier ones are shifted out.
     */
    public static int toInt(byte[] buf, int start) {
        int n = 0;
        for (int i = start; i < buf.length; i++) {
            n <<= 8;
            n |= buf[i] & 0xff;
        }
        return n;
    }

    public static byte[] getBytes(int value) {
        byte[] temp = new byte[4];
        temp[0] = (byte) (value >> 24);
        // Each shift pair moves one byte to the bottom, so 0x12345678 becomes 0x12, 0x34, 0x56,
        // 0x78.
        temp[1] = (byte) (value << 8 >> 24);
        temp[2] = (byte) (value << 16 >> 24);
        temp[3] = (byte) (value << 24 >> 24);
        return temp;
    }
}
