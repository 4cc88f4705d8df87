/*
 * The private constructor means only the predefined constants exist; each fixes one title bar
 * background colour as an ARGB int.
 */
package com.pelrezo.framework.finalteam;

/**
 * The gallery's colour theme.
 */
public class ThemeConfig {
    /** Teal title bar. */
    public static final ThemeConfig TEAL = new ThemeConfig(0xFF009688);

    private final int titleBarBgColor;

    private ThemeConfig(int titleBarBgColor) {
        this.titleBarBgColor = titleBarBgColor;
    }

    public int getTitleBarBgColor() {
        return titleBarBgColor;
    }
}
