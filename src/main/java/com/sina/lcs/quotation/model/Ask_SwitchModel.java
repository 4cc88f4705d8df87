/*
 * Plain fields filled by JSON parsing; data may be null, so check code before reading ask_switch.
 */
package com.sina.lcs.quotation.model;

/**
 * Reply of the "问一问" switch: code 0 with data.ask_switch on success, else msg.
 */
public class Ask_SwitchModel {

    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String ask_switch;
    }
}
