/*
 * A serializable group pairing a string id with a list of MUserModel entries. The getter returns
 * the stored list itself, so changes made through it show in this object.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * 理财士组
 */
public class PlannerGroupModel implements Serializable{
	private static final long serialVersionUID = 745245354789725766L;

	private String id;
	private List<MUserModel> relation_info;


	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public List<MUserModel> getRelation_info() {
		return relation_info;
	}
	public void setRelation_info(List<MUserModel> relation_info) {
		this.relation_info = relation_info;
	}
	
	
}
