/*
 * Holds the notice text, with its start and end times kept as raw strings.
 */
package com.sina.licaishicircle.model;

/**
 * 概述：详情公告model
 */
public class VMNoticeModel {
    public String content;
    public String start_time;
    public String end_time;
}
