/*
 * Serializable bean for a topic entry with no logic of its own. Each field has a plain getter and
 * setter named after the field as it stands. Counts default to 0, and the strings and the word
 * list default to null until they are set.
 */
package com.sina.licaishi_library.stock.model;

import com.sina.licaishilibrary.model.TopicKeywordModel;

import java.io.Serializable;
import java.util.List;

public class TopicModel implements Serializable {

	/**
	 * Declared explicitly, so Java serialization does not compute a UID from the class shape, and
	 * adding or removing fields keeps earlier serialized instances readable.
	 */
	private static final long serialVersionUID = 1L;
	private String c_time;
	private String s_url;
	private int id;
	private String title;
	private int ind_id;

    private int type;
    private int click_num;

    private List<TopicKeywordModel> words;
    private String ext;

    private String u_time;

    private int comment_num;
    private int parise_num;
    private int is_parise;

    private String tag;

	public List<TopicKeywordModel> getWords() {
		// Returns the held list itself, so a caller's changes to it show up in this model.
		return words;
	}

	public void setWords(List<TopicKeywordModel> words) {
		// Stores the given reference as is, and null is accepted.
		this.words = words;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getClick_num() {
		return click_num;
	}

	public void setClick_num(int click_num) {
		this.click_num = click_num;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getC_time() {
		return c_time;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public String getS_url() {
		return s_url;
	}

	public void setS_url(String s_url) {
		this.s_url = s_url;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getInd_id() {
		return ind_id;
	}

	public void setInd_id(int ind_id) {
		this.ind_id = ind_id;
	}

	public String getU_time() {
		return u_time;
	}

	public void setU_time(String u_time) {
		this.u_time = u_time;
	}

	public int getComment_num() {
		return comment_num;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public int getParise_num() {
		return parise_num;
	}

	public void setParise_num(int parise_num) {
		this.parise_num = parise_num;
	}

	public int getIs_parise() {
		return is_parise;
	}

	public void setIs_parise(int is_parise) {
		this.is_parise = is_parise;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
