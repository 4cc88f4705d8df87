/*
 * Wraps comment_page, whose ContentData holds a list of circle messages.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.ListDataWrapper.ContentData;

import java.util.List;

public class VMCircleTalkModel extends MBaseModel {
    public ContentData<List<MCircleMSGModel>> comment_page;
}
