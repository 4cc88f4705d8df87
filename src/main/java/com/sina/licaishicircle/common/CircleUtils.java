/*
 * Static helpers for circle screens. They give the app id sent with circle requests and the host's
 * CircleProtocol for navigation, and they style the text of the system search box. Each one reads
 * through ModuleProtocolUtils or the view tree and keeps no state of its own.
 */
package com.sina.licaishicircle.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.SearchView;

import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

/**
 * Circle module facade over the host app. The common parameters, headers and login checks are
 * those of {@link ModuleProtocolUtils}; this class keeps only what is the circle's own.
 */
public class CircleUtils {

    /**
     * The "appid" the circle APIs send: the host app's source number (see
     * {@link ModuleProtocolUtils#getAppSource}).
     */
    public static String getAppId(Context context) {
        // The numeric source becomes its decimal text; for example, source 5 gives "5".
        return String.valueOf(ModuleProtocolUtils.getAppSource(context));
    }

    /**
     * The host's navigation protocol for circle pages: the application's protocol when it is also
     * a CircleProtocol (the app's CircleProtocolImplement), else null.
     */
    public static CircleProtocol getCircleProtocol(Context context) {
        CommonModuleProtocol protocol = ModuleProtocolUtils.getCommonModuleProtocol(context);
        // instanceof is also false for a null protocol, so callers must handle null, as
        // CircleActivity does before calling turn2Activity.
        if (protocol instanceof CircleProtocol) {
            return (CircleProtocol) protocol;
        }
        return null;
    }

    /**
     * Styles the search box of the circle search page: dark text on the light bar.
     */
    public static void setLcsSearchViewStyle(Activity activity, SearchView searchView) {
        if (searchView == null) {
            return;
        }
        // The id is looked up by its resource name at run time. When the lookup fails it yields 0,
        // findViewById gives null, and the box keeps its default style.
        int id = activity.getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText editText = searchView.findViewById(id);
        if (editText != null) {
            editText.setTextColor(Color.parseColor("#333333"));
            editText.setHintTextColor(Color.parseColor("#999999"));
            // The size is in sp, the unit that setTextSize(float) uses.
            editText.setTextSize(14);
        }
    }
}
