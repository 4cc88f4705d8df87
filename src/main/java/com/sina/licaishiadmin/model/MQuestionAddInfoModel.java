/*
 * Holds one Serializable, read-only follow-up question under a question, with its id and text
 * filled in only by the parser.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

/**
 * 追问：问题下用户追加的提问
 */
public class MQuestionAddInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
