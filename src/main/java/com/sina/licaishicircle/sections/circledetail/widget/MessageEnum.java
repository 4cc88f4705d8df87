/*
 * Maps message type strings to message kinds, and each constant holds its own type string.
 * getMessageEnum switches on literal strings rather than on getType, so setType has no effect on
 * lookup. Both "RC:VcMsg" and "LCS:VcMsg" yield VOICE, any unmatched string falls back to TXT, and
 * a null argument throws NullPointerException from the string switch.
 */
package com.sina.licaishicircle.sections.circledetail.widget;

public enum MessageEnum {
    TXT("RC:TxtMsg"),
    IMG("RC:ImgMsg"),
    IMGTXT("RC:ImgTextMsg"),
    INFONTF("RC:InfoNtf"),
    PLAN("LCS:Plan"),
    VIEW("LCS:View"),
    PKG("LCS:Package"),
    ASK("LCS:Ask"),
    NOTICE("LCS:Notice"),
    TRADE("LCS:Trade"),
    VOICE("LCS:VcMsg"),
    LATEST_VIEW("LOCATION:View"),
    LATEST_TRADE("LOCATION:Trade"),
    SYSTEM_ASK("ask"),
    SYSTEM_NOTICE("notice"),
    SYSTEM_SISTER("sister"),
    LCS_SYSTEM("LCS:System"),
    ;

    private String type;

    MessageEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Enum constants are shared across the process, so this changes what getType returns for every
     * caller, while getMessageEnum still matches the literal strings.
     */
    public void setType(String type) {
        this.type = type;
    }

    public static MessageEnum getMessageEnum(String typeName) {
        switch (typeName) {
            case "RC:TxtMsg":
                return TXT;
            case "RC:ImgMsg":
                return IMG;
            case "RC:ImgTextMsg":
                return IMGTXT;
            case "RC:InfoNtf":
                return INFONTF;
            case "LCS:Plan":
                return PLAN;
            case "LCS:View":
                return VIEW;
            case "LCS:Package":
                return PKG;
            case "LCS:Ask":
                return ASK;
            case "LCS:Notice":
                return NOTICE;
            case "LCS:Trade":
                return TRADE;
            case "RC:VcMsg":
                return VOICE;
            case "LOCATION:View":
                return LATEST_VIEW;
            case "LOCATION:Trade":
                return LATEST_TRADE;
            case "LCS:VcMsg":
                return VOICE;
            case "ask":
                return SYSTEM_ASK;
            case "sister":
                return SYSTEM_SISTER;
            case "notice":
                return SYSTEM_NOTICE;
            case "LCS:System":
                return LCS_SYSTEM;
            default:
                return TXT;
        }
    }
}
