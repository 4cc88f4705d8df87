/*
 * Maps plate ranking categories (all, industry, concept, area) to type codes 0 to 3 with display
 * names; getFromType resolves a code by scanning values() in order.
 */
package com.sina.lcs.aquote.quote.enums;

public enum PlateRankType {

    ALL(0, "全部"),
    INDUSTRY(1, "行业排行"),
    CONCEPT(2, "概念排行"),
    AREA(3, "地区排行");

    private int type;
    private String name;

    PlateRankType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /** Falls back to ALL when no constant has the given type. */
    public static PlateRankType getFromType(int type) {
        // A code such as 7 or -1 matches no constant and reaches the fallback after all four
        // comparisons.
        for(PlateRankType item : values()) {
            if (item.type == type) {
                return item;
            }
        }
        return ALL;
    }
}
