/*
 * Holds the reply to answering a question: a numeric code, a message, and two system time values,
 * one as a String and one as an int, each with a setter and a getter. The sample pairs code 0 with
 * a success message.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

public class MLcsAnswerQuestionModel implements Serializable {
    /**
     * An explicit serial version keeps serialized replies readable after compatible changes.
     */
    private static final long serialVersionUID = 6345275065891568994L;

    /**
     * code : 0
     * msg : 回复成功
     * sys_time : 1449058540
     * sys_time_num : 1371744551
     */

    private int code;
    private String msg;
    private String sys_time;
    /**
     * Stored as an int, so it holds at most 2147483647; the sample value 1371744551 fits.
     */
    private int sys_time_num;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public void setSys_time_num(int sys_time_num) {
        this.sys_time_num = sys_time_num;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSys_time() {
        return sys_time;
    }

    public int getSys_time_num() {
        return sys_time_num;
    }
}
