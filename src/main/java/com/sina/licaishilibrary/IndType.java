/*
 * Fixed list of categories, each pairing a numeric id with a Chinese display label, with lookups
 * in both directions.
 */
package com.sina.licaishilibrary;

public enum IndType {
    Stock_A(1, "A股"),
    Stock_US(6, "美股"),
    Stock_HK(7, "港股"),
    Insurance(8, "保险"),
    Others(5, "其他理财"),
    Gold_Exchange(4, "金银油"),
    Fund(2, "基金"),
    Futures(3, "期货"),
    Recommend(0, "推荐");
    private int id;
    private String name;

    private IndType(int id) {
        this(id, "");
    }

    private IndType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Scans the constants in declaration order and returns the first match. An unknown id gives an
     * empty string.
     */
    public static String getName(int id) {
        for (IndType apiType : values()) {
            if (apiType.getId() == id) {
                return apiType.getName();
            }
        }
        return "";
    }

    /**
     * An unknown name gives 0, which is also Recommend's id, so a miss cannot be told apart from
     * "推荐".
     */
    public static int getId(String name) {
        int id = 0;
        for (IndType apiType : values()) {
            if (apiType.getName().equals(name)) {
                id = apiType.getId();
                break;
            }
        }
        return id;
    }

    public int getId() {
        return id;
    }

    /**
     * Each enum constant is a single shared instance, so these setters change the id or label for
     * every user of that constant and for the lookups above.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
