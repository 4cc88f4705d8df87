/*
 * Maps protocol command ids to names. fromId scans all constants and returns null for an unknown
 * id, which AQuotePucket.toString checks before calling name().
 */
package com.sina.lcs.lcs_quote_service.astock;

public enum Command {
    HEART_HEAT(1004),
    SUBSCRIBE_QUOTE(1002),
    TRADE_DAY_CHANGE(1007),
    SUBSCRIBE_QUOTE_BACK(2003),
    SUBSCRIBE_QUOTE_BACK_HK(2005),
    SUBSCRIBE_QUOTE_BACK_US(2004),
    SUBSCRIBE_QUOTE_STATE_BACK(1006),
    ;

    private int id;

    Command(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Command fromId(int id) {
        for (Command command : Command.values()) {
            if (command.getId() == id) {
                return command;
            }
        }

        return null;
    }
}
