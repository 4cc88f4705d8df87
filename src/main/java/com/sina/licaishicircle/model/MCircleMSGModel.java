/*
 * Chat message model for circle detail lists, built on MTalkModel. getMsg_type_enum maps msg_type,
 * together with whether the sender is the current user, to a CircleMSGType row code. Both that
 * code and the self check are computed once and cached in fields. getTimeStamp caches a seconds
 * value taken from c_time or the identifier, and equals and hashCode compare messages only by
 * identifier.
 */
package com.sina.licaishicircle.model;

import android.content.Context;
import android.text.TextUtils;

import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailItemManager;
import com.sina.licaishilibrary.model.MTalkModel;
import com.pelrezo.framework.finalteam.model.PhotoInfo;
import com.pelrezo.framework.util.DateUtils;

public class MCircleMSGModel extends MTalkModel {
	/**
	 * -1000 means "not computed yet"; it lies outside the CircleMSGType codes, which run from -1
	 * to 17.
	 */
	private int msg_type_enum = -1000;
	private int user_active;

	private long timestamp;
	/**
	 * Cache for isSelfMsg: -1 means not checked yet, 1 means self, 0 means someone else.
	 */
	public int isSelfMsgInt = -1;

	public String localMediaUrl;  //本地照片/语音url
	public String identifier;
	public MCircleMSGModel reply_info;  //回复和被回复的信息
	public PhotoInfo photoInfo; // 图片消息
	public int uploadingState; // 图片消息的发送状态
	public boolean isVoicePlayed; // 已经播放过语音消息
	
	public int itemPosition;
    public String identify;

    public int getUser_active() {
        return user_active;
    }

    public void setUser_active(int user_active) {
        this.user_active = user_active;
    }

    /**
     * Once cached, the code is never recomputed, so changing msg_type or the uid afterwards leaves
     * the old row type in place.
     */
    public int getMsg_type_enum(Context context) {
		if (msg_type_enum == -1000) {
			msg_type_enum = getMsg_type_enum_p(context);
		}
		return msg_type_enum;
	}

	/**
	 * LEFT codes are for messages from others and RIGHT codes for the current user's own messages;
	 * 11 is not used.
	 */
	public interface CircleMSGType {
		//-1为没有
		int CIRCLE_MSG_LIST_TYPE_NONE = -1;
		//文字展示在左边
		int CIRCLE_MSG_LIST_TYPE_TEXT_LEFT = 0;
		//文字展示在右边
		int CIRCLE_MSG_LIST_TYPE_TEXT_RIGHT = 1;
		//图片展示在左边
		int CIRCLE_MSG_LIST_TYPE_IMAGE_LEFT = 2;
		//图片展示在右边
		int CIRCLE_MSG_LIST_TYPE_IMAGE_RIGHT = 3;
		//语音展示在左边
		int CIRCLE_MSG_LIST_TYPE_VOICE_LEFT = 4;
		//语音展示在右边
		int CIRCLE_MSG_LIST_TYPE_VOICE_RIGHT = 5;
		//计划展示在左边
		int CIRCLE_MSG_LIST_TYPE_PLAN_LEFT = 6;
		//计划展示在右边
		int CIRCLE_MSG_LIST_TYPE_PLAN_RIGHT = 7;
		//观点 包 问股在左边
		int CIRCLE_MSG_LIST_TYPE_VIEW_PKG_ASK_LEFT = 8;
		//观点 包 问股在右边
		int CIRCLE_MSG_LIST_TYPE_VIEW_PKG_ASK_RIGHT = 9;
		//显示时间
		int CIRCLE_MSG_LIST_TYPE_TIME = 10;
		//显示送的礼物 左
		int CIRCLE_MSG_LIST_TYPE_GIFT_LEFT = 12;
		//显示送的礼物 右
		int CIRCLE_MSG_LIST_TYPE_GIFT_RIGHT = 13;
		//课程列表
		int CIRCLE_MSG_LIST_TYPE_COURSE_RIGHT = 14;
		//绸缎列表
		int CIRCLE_MSG_LIST_TYPE_SILK_RIGHT = 15;
		//绸缎详情左
		int CIRCLE_MSG_LIST_TYPE_SILK_DETAIL_LEFT = 16;
		//动态详情右
		int CIRCLE_MSG_LIST_TYPE_DYNAMIC_RIGHT = 17;
	}

	/**
	 * 消息发送状态（发送图片、音频需要显示loading）
	 *
	 */
	public interface UploadingState {
		// 上传中
		int UPLOADING_STATE_START = 1;
		// 上传结束
		int UPLOADING_STATE_END = 2;
		// 上传失败
		int UPLOADING_STATE_FAILED = 3;

	}

	/**
	 * The switch is case-sensitive. For example, "LCSG:IM:IMG" gives 3 when sent by the current
	 * user and 2 otherwise. Course, silk and dynamic types ignore the sender, and an unknown type
	 * gives -1.
	 */
	private int getMsg_type_enum_p(Context context) {
		if (TextUtils.isEmpty(msg_type)) {
			//空消息,返回-1
			return CircleMSGType.CIRCLE_MSG_LIST_TYPE_NONE;
		}
		// This runs before the switch, so the self check is cached even for types that do not use
		// it.
		boolean selfMsg = isSelfMsg(context);
		switch (msg_type) {
			case "LCSG:IM:TIME":
				return CircleMSGType.CIRCLE_MSG_LIST_TYPE_TIME;
			case "LCSG:IM:TXT":
				return selfMsg ? CircleMSGType.CIRCLE_MSG_LIST_TYPE_TEXT_RIGHT : CircleMSGType.CIRCLE_MSG_LIST_TYPE_TEXT_LEFT;
			case "LCSG:IM:REWARD":
				return selfMsg ? CircleMSGType.CIRCLE_MSG_LIST_TYPE_GIFT_RIGHT : CircleMSGType.CIRCLE_MSG_LIST_TYPE_GIFT_LEFT;
			case "LCSG:IM:PLAN":
				return selfMsg ? CircleMSGType.CIRCLE_MSG_LIST_TYPE_PLAN_RIGHT : CircleMSGType.CIRCLE_MSG_LIST_TYPE_PLAN_LEFT;
			case "LCSG:IM:IMG":
				return selfMsg ? CircleMSGType.CIRCLE_MSG_LIST_TYPE_IMAGE_RIGHT : CircleMSGType.CIRCLE_MSG_LIST_TYPE_IMAGE_LEFT;
			case "LCSG:IM:VOICE":
				return selfMsg ? CircleMSGType.CIRCLE_MSG_LIST_TYPE_VOICE_RIGHT : CircleMSGType.CIRCLE_MSG_LIST_TYPE_VOICE_LEFT;
			case "LCSG:IM:VIEW":
			case "LCSG:IM:PKG":
			case "LCSG:IM:ASK":
				//观点 包 问股
				return selfMsg ? CircleMSGType.CIRCLE_MSG_LIST_TYPE_VIEW_PKG_ASK_RIGHT : CircleMSGType.CIRCLE_MSG_LIST_TYPE_VIEW_PKG_ASK_LEFT;
			case "LCSG:IM:PLANNER":
			case "LCSG:IM:TOPIC":
			case "LCSG:IM:VIDEO":
			case "LCSG:IM:COURSE":
				return CircleMSGType.CIRCLE_MSG_LIST_TYPE_COURSE_RIGHT;
			case "LCSG:IM:SILK":
				return CircleMSGType.CIRCLE_MSG_LIST_TYPE_SILK_RIGHT;
			case "LCSG:IM:SILK_DETAIL":
				return CircleMSGType.CIRCLE_MSG_LIST_TYPE_SILK_DETAIL_LEFT;
			case "LCSG:IM:DYNAMIC":
				return CircleMSGType.CIRCLE_MSG_LIST_TYPE_DYNAMIC_RIGHT;
			default:
				return CircleMSGType.CIRCLE_MSG_LIST_TYPE_NONE;
		}
	}

	public boolean isReward() {
		// equalsIgnoreCase returns false for a null msg_type, so no separate null check is needed.
		if ("LCSG:IM:REWARD".equalsIgnoreCase(msg_type)) {
			return true;
		}
		return false;
	}

	public boolean isTxt() {
		if ("LCSG:IM:TXT".equalsIgnoreCase(msg_type)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是自己的消息
	 */
	public boolean isSelfMsg(Context context) {
		// The first call computes the answer and stores it as 0 or 1; later calls only read it.
		if (isSelfMsgInt == -1) {
			isSelfMsgInt = isSelfMsg_p(context) ? 1 : 0;
			return isSelfMsgInt == 1;
		} else {
			return isSelfMsgInt == 1;
		}
	}

	private boolean isSelfMsg_p(Context context) {
		String uid = getUid();
		String selfUid = CircleDetailItemManager.getInstance().getUid(context);
		// An empty uid on either side counts as not self, so a message with no known sender is
		// treated as coming from someone else.
		if (TextUtils.isEmpty(getUid()) || TextUtils.isEmpty(selfUid)) {
			return false;
		}
		return uid.equals(selfUid);
	}

	public boolean isManager(String uidString) {
		String u_type = getU_type();
		String uid = getUid();
		if (TextUtils.isEmpty(u_type) || TextUtils.isEmpty(uid) || TextUtils.isEmpty(uidString)) {
			return false;
		}
		// Only user type "2" can be a manager, and only when the message uid equals the given uid.
		if (u_type.equals("2")) {
			return (uid.equals(uidString));
		}
		return false;
	}

	public boolean isPlanner() {
		String u_type = getU_type();
		if (TextUtils.isEmpty(u_type)) {
			return false;
		}
		return u_type.equals("2");
	}

	public long getTimeStamp() {
		// A nonzero cached value is returned at once. A zero result is never cached, so it is
		// worked out again on each call.
		if (timestamp != 0) {
			return timestamp;
		}
		if (getC_time() != null) {
			timestamp = DateUtils.format2Long(getC_time());
			// Divides the parsed value by 1000, so 1500000000000 becomes 1500000000. When c_time
			// is present the identifier is never consulted, even if this gives 0.
			timestamp = timestamp / 1000;
			if (timestamp == 0) {
				return 0;
			}
			return timestamp;
		}
		if (!TextUtils.isEmpty(identifier)) {
			try {
				// The identifier is used as is, without dividing by 1000. A non-numeric identifier
				// logs a stack trace and the method returns 0.
				timestamp = Long.parseLong(identifier);
				return timestamp;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof MCircleMSGModel) {
			MCircleMSGModel msgModel = (MCircleMSGModel) obj;
			// Equality needs a non-empty identifier on both sides; otherwise the result is false.
			if (!TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(msgModel.identifier)) {
				return identifier.equals(msgModel.identifier);
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal messages share an identifier and therefore a hash, and a
		// null identifier hashes to 0.
		return identifier == null ? 0 : identifier.hashCode();
	}
}
