/*
 * Extends MAskModel with question add-on info, answer info and a grab time string, each behind a
 * plain getter and setter. Because the class is Serializable, each of these field types must also
 * be serializable, or writing an instance fails.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.MAnswerInfoModel;
import com.sina.licaishilibrary.model.MAskModel;

import java.io.Serializable;

public class MAskDetailModel extends MAskModel  implements Serializable {
    /**
     * An explicit serial version stops the JVM from computing one from the class shape, so stored
     * data stays readable after compatible changes.
     */
    private static final long serialVersionUID = 6362536278392326L;

    private MQuestionAddInfoModel q_add_info;
    private MAnswerInfoModel answer_info;
    private String grab_time;

    public String getGrab_time() {
        return grab_time;
    }

    public void setGrab_time(String grab_time) {
        this.grab_time = grab_time;
    }


    public MAnswerInfoModel getAnswer_info() {
        return answer_info;
    }

    public void setAnswer_info(MAnswerInfoModel answer_info) {
        this.answer_info = answer_info;
    }




    public MQuestionAddInfoModel getQ_add_info() {
        return q_add_info;
    }

    public void setQ_add_info(MQuestionAddInfoModel q_add_info) {
        this.q_add_info = q_add_info;
    }
}
