/*
 * Maps a quote code to its display name and back.
 */
package com.sina.licaishiadmin;

/**
 * The outer-market varieties (gold, silver, oil, dollar) quoted through hq.sinajs.cn: the code
 * the quote list is asked and answered with, and the name shown for it.
 */
public enum GoldOilType {
    HF_GC("hf_GC", "纽约黄金"),
    HF_SI("hf_SI", "纽约白银"),
    HF_CL("hf_CL", "美原油"),
    HF_XAU("hf_XAU", "伦敦金"),
    HF_XAG("hf_XAG", "伦敦银"),
    HF_OIL("hf_OIL", "布原油"),
    AU0("AU0", "沪金"),
    AG0("AG0", "沪银"),
    DINIW("DINIW", "美元指数"),
    HF_AUTD("hf_AUTD", "黄金延期"),
    HF_AGTD("hf_AGTD", "白银延期"),
    USDCNY("USDCNY", "美元兑人民币汇率");

    private final String code;
    private final String name;

    GoldOilType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /** The name of the variety with this code; an unknown code is shown as itself. */
    public static String getName(String code) {
        // The scan is linear and case-sensitive, so "HF_GC" is not matched and comes back as
        // itself, and a null code returns null.
        for (GoldOilType type : values()) {
            if (type.code.equals(code)) {
                return type.name;
            }
        }
        return code;
    }
}
