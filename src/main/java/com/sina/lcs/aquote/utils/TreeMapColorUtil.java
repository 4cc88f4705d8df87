/*
 * Picks a side by the sign of value, then mix blends that side's light and deep RGB triples into a
 * "#RRGGBB" string.
 */
package com.sina.lcs.aquote.utils;

/**
 * Tile colours of the plate cloud map: a rise is red and a fall green, deeper the nearer the
 * value is to the bound of its side (max for rises, min for falls); zero is grey.
 */
public class TreeMapColorUtil {

    private static final int[] RISE_LIGHT = {0xF2, 0x9C, 0x9D};
    private static final int[] RISE_DEEP = {0xD3, 0x1F, 0x22};
    private static final int[] FALL_LIGHT = {0x8E, 0xD6, 0xB0};
    private static final int[] FALL_DEEP = {0x0E, 0x9A, 0x4F};
    private static final String FLAT = "#9C9DA2";

    public static String getTargetColor(double value, double max, double min) {
        // Requiring max > 0 or min < 0 keeps the ratio positive and avoids dividing by zero; any
        // other case is FLAT.
        if (value > 0 && max > 0) {
            return mix(RISE_LIGHT, RISE_DEEP, value / max);
        } else if (value < 0 && min < 0) {
            return mix(FALL_LIGHT, FALL_DEEP, value / min);
        }
        return FLAT;
    }

    private static String mix(int[] from, int[] to, double ratio) {
        // The ratio is clamped to [0, 1]; at 0.5 a rise's red channel is 242 + (211 - 242) * 0.5 =
        // 226.5, rounded to 227, written E3.
        double r = Math.max(0, Math.min(1, ratio));
        StringBuilder sb = new StringBuilder("#");
        for (int i = 0; i < 3; i++) {
            sb.append(String.format("%02X", (int) Math.round(from[i] + (to[i] - from[i]) * r)));
        }
        return sb.toString();
    }
}
