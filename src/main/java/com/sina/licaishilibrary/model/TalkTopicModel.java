/*
 * Empty serializable placeholder. Its fixed serialVersionUID keeps saved lists readable.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 说说首页话题区（area_code_7）中的一个话题；首页只转手列表，不读其中的字段。
 */
public class TalkTopicModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
