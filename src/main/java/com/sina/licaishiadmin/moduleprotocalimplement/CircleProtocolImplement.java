/*
 * Routes circle-module navigation requests to this app's screens, choosing the screen by the
 * CircleEnum value and reading ids from an untyped params map. Everything else, such as login
 * state and sharing, is inherited from CommonModuleProtocolImp.
 */
package com.sina.licaishiadmin.moduleprotocalimplement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.licaishiadmin.ui.activity.MyStockActivity;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;

import java.util.Map;

public class CircleProtocolImplement extends CommonModuleProtocolImp implements CircleProtocol {
    @Override
    public void turn2Activity(Context context, CircleEnum ce, Map params) {
	switch (ce) {
	    case STOCK:
		Intent intent = new Intent(context, MyStockActivity.class);
		((Activity) context).startActivityForResult(intent, 0x88);
		break;
	    case VIEW_DETAIL://观点详情界面
		ActivityUtils.turn2ViewDetailActivity(context, (String) params.get("v_id"));
		break;
	    case PLAN_DETAIL:
		ActivityUtils.turn2PlanActivity(context, (MPlanerModel) params.get("pln_model"));
		break;
	    case ASK_DETAIL:
		// Each case reads its own keys and casts the value, so a missing key passes null on, and a
		// value of another type throws ClassCastException.
		ActivityUtils.turn2AskDetailActivity(context, (String) params.get("status"), (String) params.get("q_id"), "");
		break;
	    case PKG_DETAIL:
		ActivityUtils.turn2PackDetailActivity(context, (String) params.get("pkg_id"));
		break;
	    default:
		break;
	}
    }
}
