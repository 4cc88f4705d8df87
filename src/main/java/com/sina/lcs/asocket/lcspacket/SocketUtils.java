/*
 * Joins a high byte and a low byte into one int: 0x01 and 0x02 give 258.
 */
package com.sina.lcs.asocket.lcspacket;

public class SocketUtils {

    /**
     * 将 wCmd 拼接成 int
     */
    public static int pinJie2ByteToInt(byte valueA, byte valueB) {
        return valueA << 8 | valueB & 0xFF;
    }

}
