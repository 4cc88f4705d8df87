/*
 * Holds two question-list pages of the same type, grabPage and questions, behind plain accessors.
 * Serializing it requires MLcsQuestionListModel to be serializable.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

public class VMLcsQuestionListModel implements Serializable {
    private static final long serialVersionUID = 7834283528331905454L;
    /**
     * This field name is camelCase, unlike the snake_case used in sibling models, so any
     * name-based mapping must match it exactly.
     */
    private MLcsQuestionListModel grabPage;
    private MLcsQuestionListModel questions;

    public MLcsQuestionListModel getGrabPage() {
        return grabPage;
    }

    public void setGrabPage(MLcsQuestionListModel grabPage) {
        this.grabPage = grabPage;
    }

    public MLcsQuestionListModel getQuestions() {
        return questions;
    }

    public void setQuestions(MLcsQuestionListModel questions) {
        this.questions = questions;
    }
}
