/*
 * A serializable description of a live video session. It holds ids, titles, times and display and
 * type codes as strings, plus an anchor model and two MUserModel references, online_play_planner
 * and next_play_planner. Every field is private and reached only through its getter and setter
 * pair. Nothing is validated or converted, so times and flags stay in whatever string form was
 * assigned. VMLCSLiveVideoMainInfoModel extends this class, so the fields here also travel with
 * that subclass.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class VMLCSLiveVideoInfoModel implements Serializable {

	/**
	 * The subclass's serialized form includes this class's descriptor. Changing this value
	 * therefore stops previously serialized instances of both classes from being read back.
	 */
	private static final long serialVersionUID = 423425942231L;
	private String liveid;
	private String c_time;
	/**
	 * next_s_uid, next_time and next_title sit alongside s_uid, start_time and title. The class
	 * keeps the two groups independent and never derives one from the other.
	 */
	private String next_s_uid;
	private String image;
	private String is_display;
	private String next_time;
	private String s_uid;
	private String staff_uid;
	private String type;
	private String title;
	private String next_title;
	private String start_time;
	/**
	 * The nested models are held by reference. Each setter stores the given object itself, so
	 * later changes to that object show through this model.
	 */
	private MVideoAnchorModel anchor;
	private MUserModel online_play_planner;
	private MUserModel next_play_planner;

	public String getLiveid() {
		return liveid;
	}

	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}

	public String getC_time() {
		return c_time;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public String getNext_s_uid() {
		return next_s_uid;
	}

	public void setNext_s_uid(String next_s_uid) {
		this.next_s_uid = next_s_uid;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getIs_display() {
		return is_display;
	}

	public void setIs_display(String is_display) {
		this.is_display = is_display;
	}

	public String getNext_time() {
		return next_time;
	}

	public void setNext_time(String next_time) {
		this.next_time = next_time;
	}

	public String getS_uid() {
		return s_uid;
	}

	public void setS_uid(String s_uid) {
		this.s_uid = s_uid;
	}

	public String getStaff_uid() {
		return staff_uid;
	}

	public void setStaff_uid(String staff_uid) {
		this.staff_uid = staff_uid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNext_title() {
		return next_title;
	}

	public void setNext_title(String next_title) {
		this.next_title = next_title;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public MVideoAnchorModel getAnchor() {
		return anchor;
	}

	public void setAnchor(MVideoAnchorModel anchor) {
		this.anchor = anchor;
	}

	public MUserModel getOnline_play_planner() {
		return online_play_planner;
	}

	public void setOnline_play_planner(MUserModel online_play_planner) {
		this.online_play_planner = online_play_planner;
	}

	public MUserModel getNext_play_planner() {
		return next_play_planner;
	}

	public void setNext_play_planner(MUserModel next_play_planner) {
		this.next_play_planner = next_play_planner;
	}

}
