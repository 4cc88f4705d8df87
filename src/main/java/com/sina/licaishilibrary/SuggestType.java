/*
 * Maps numeric codes to Chinese display labels for kinds of instrument. Each code is unique, but
 * labels repeat, so one label can stand for several codes.
 */
package com.sina.licaishilibrary;

public enum SuggestType {
    Stock_A(11, "A股"), Stock_B(12, "B股"),
    Quan_Zheng(13, "权证"), Futures(14, "期货"),
    Zhai_Quan(15, "债券"),

    Kai_Ji(21, "开基"), ETF(22, "ETF"),
    LOF(23, "LOF"), Huo_Ji(24, "货基"),
    QDII(25, "QDII"), Feng_JI(26, "封基"),

    /**
     * Codes 31, 32 and 33 all read "港股". Likewise, 15, 81 and 82 read "债券", and 14, 85, 86 and 87
     * read "期货".
     */
    Stock_HK(31, "港股"), Stock_HK1(32, "港股"), Stock_HK2(33, "港股"),

    Stock_US(41, "美股"),Wai_Qi(42, "外期"),

    Zhai_Quan1(81, "债券"), Zhai_Quan2(82, "债券"),

    Qi_Huo(85, "期货"),Qi_Huo1(86, "期货"),Qi_Huo2(87, "期货");

    private int id;
    private String name;

    private SuggestType(int id) {
        this.id = id;
        this.name = "";
    }

    private SuggestType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Returns the label of the first constant with that code, or "" when none matches. Example: 86
     * gives "期货".
     */
    public static String getName(int id) {
        for (SuggestType apiType : values()) {
            if (apiType.getId() == id) {

                return apiType.getName();
            }
        }
        return "";
    }

    public int getId() {
        return id;
    }

    /**
     * Constants are shared singletons, so a change here affects every caller and getName.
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
