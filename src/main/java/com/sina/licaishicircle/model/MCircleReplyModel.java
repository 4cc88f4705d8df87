/*
 * Serializable pair of a reply's message and its up/down stats; the fixed serialVersionUID keeps
 * the stored form compatible.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.VMLCSLiveUpDownModel;

import java.io.Serializable;

public class MCircleReplyModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public MCircleMSGModel cmn_info;
	public VMLCSLiveUpDownModel up_down_stat;
}
