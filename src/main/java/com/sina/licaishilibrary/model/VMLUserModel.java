/*
 * Pairs a WbUserModel user with an MUserModel planner, and keeps one process-wide instance in a
 * static field. Static fields are not serialized, so serializing an instance never saves or
 * restores the shared one.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 个人信息
 */
public class VMLUserModel implements Serializable {

	public static VMLUserModel getInstance() {
		return instance;
	}

	/**
	 * Swaps the shared instance under the class lock. Passing null clears it, so later getInstance
	 * calls return null.
	 */
	public static synchronized void updateUserModel(VMLUserModel userModel) {
		VMLUserModel.instance = userModel;
	}

	private static final long serialVersionUID = 1L;
	/**
	 * 微博个人信息
	 */
	private WbUserModel user;
	/**
	 * 理财士个人信息
	 */
	private MUserModel planner;

	public WbUserModel getUser() {
		return user;
	}

	public void setUser(WbUserModel user) {
		this.user = user;
	}

	public MUserModel getPlanner() {
		return planner;
	}

	public void setPlanner(MUserModel planner) {
		this.planner = planner;
	}

	// 获取当前用户对象
	private static VMLUserModel instance;

}
