/*
 * Groups ask info, two question-list pages and one grab-question detail, held in private fields
 * with plain setters and getters. toString prints all four fields for logging or debugging.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.MLcsAskInfoModel;

public class VMServiceAskModel {
    private MLcsAskInfoModel ask_info;

    private MLcsQuestionListModel question_list;

    private MLcsQuestionListModel grab_list;

    private MAskDetailModel grab_question;


    public void setAsk_info(MLcsAskInfoModel ask_info) {
        this.ask_info = ask_info;
    }

    public void setQuestion_list(MLcsQuestionListModel question_list) {
        this.question_list = question_list;
    }

    public void setGrab_list(MLcsQuestionListModel grab_list) {
        this.grab_list = grab_list;
    }

    public void setGrab_question(MAskDetailModel grab_question) {
        this.grab_question = grab_question;
    }

    public MLcsAskInfoModel getAsk_info() {
        return ask_info;
    }

    public MLcsQuestionListModel getQuestion_list() {
        return question_list;
    }

    public MLcsQuestionListModel getGrab_list() {
        return grab_list;
    }

    public MAskDetailModel getGrab_question() {
        return grab_question;
    }

    @Override
    public String toString() {
        // String concatenation calls each nested object's toString, and a null field prints as
        // null instead of throwing. The output is only as readable as the nested classes' own
        // toString methods.
        return "VMServiceAskModel{" +
                "ask_info=" + ask_info +
                ", question_list=" + question_list +
                ", grab_list=" + grab_list +
                ", grab_question=" + grab_question +
                '}';
    }
}
