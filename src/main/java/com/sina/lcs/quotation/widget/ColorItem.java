/*
 * Holds five values fixed in the constructor and read back through getters. An item never changes,
 * so a new bar state needs new items.
 */
package com.sina.lcs.quotation.widget;

/**
 * One segment of the rise/fall bar (RiseFallView): strip colour, the count that sets its width,
 * its label, the label colour and where the label sits (Gravity.LEFT 3 or Gravity.RIGHT 5).
 */
public class ColorItem {

    private final int color;
    private final float number;
    private final String text;
    private final int textColor;
    /**
     * Kept as given; nothing here checks it against other gravity values.
     */
    private final int textGravity;

    public ColorItem(int color, float number, String text, int textColor, int textGravity) {
        this.color = color;
        this.number = number;
        this.text = text;
        this.textColor = textColor;
        this.textGravity = textGravity;
    }

    public int getColor() {
        return color;
    }

    public float getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextGravity() {
        return textGravity;
    }
}
