/*
 * Serializable holder for one search record with optional parts: planner, planner_list, topic, its
 * keyword list, stock, ask, view, ind_Id and s_word. Each part is read and written only through
 * plain getters and setters, with no checks or defaults.
 */
package com.sina.licaishi_library.model;

import com.sina.licaishi_library.stock.model.StockModel;
import com.sina.licaishi_library.stock.model.TopicModel;
import com.sina.licaishilibrary.model.TopicKeywordModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMUserModel;
import com.sina.licaishilibrary.model.VMViewMode;

import java.io.Serializable;
import java.util.List;

public class VMSearchModel implements Serializable{
	
	/**
	 * Fixed at 1 so that streams written earlier still deserialize while the class stays
	 * compatible. Changing it makes those streams fail.
	 */
	private static final long serialVersionUID = 1L;

	private VMUserModel planner;

	/**
	 * It has the same VMUserModel type as planner but is stored and accessed separately.
	 */
	private VMUserModel planner_list;

	private TopicModel topic;

	private List<TopicKeywordModel> topicWord;//搜索主题关键词

	private StockModel stock;
	
	private VMAskMode ask;
	
	private VMViewMode view;
	
	/**
	 * A primitive, so it reads 0 when never set, while the object fields read null.
	 */
	private int ind_Id;
	
	private String s_word;

	public VMUserModel getPlanner_list() {
		return planner_list;
	}

	public void setPlanner_list(VMUserModel planner_list) {
		this.planner_list = planner_list;
	}

	public TopicModel getTopic() {
		return topic;
	}

	public void setTopic(TopicModel topic) {
		this.topic = topic;
	}

	/**
	 * Returns the stored list itself, not a copy, so the caller's edits change this model.
	 */
	public List<TopicKeywordModel> getTopicWord() {
		return topicWord;
	}

	public void setTopicWord(List<TopicKeywordModel> topicWord) {
		this.topicWord = topicWord;
	}

	public StockModel getStock() {
		return stock;
	}

	public void setStock(StockModel stock) {
		this.stock = stock;
	}

	public int getInd_Id() {
		return ind_Id;
	}

	public void setInd_Id(int ind_Id) {
		this.ind_Id = ind_Id;
	}

	public String getS_word() {
		return s_word;
	}

	public void setS_word(String s_word) {
		this.s_word = s_word;
	}

	public VMUserModel getPlanner() {
		return planner;
	}

	public void setPlanner(VMUserModel planner) {
		this.planner = planner;
	}
	
	public VMAskMode getAsk() {
		return ask;
	}

	public void setAsk(VMAskMode ask) {
		this.ask = ask;
	}

	public VMViewMode getView() {
		return view;
	}
	
	public void setView(VMViewMode view) {
		this.view = view;
	}
}
