/*
 * Holds the circle module's shared constants, on top of FConstants: a base URL, a file host URL,
 * one image-loading option set for round avatars, and integer codes for content types.
 */
package com.sina.licaishicircle.constants;

import android.graphics.Color;

import com.nostra13.sinaimageloader.core.DisplayImageOptions;
import com.sina.licaishicircle.R;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.CircleBitmapDisplayer;

public class Constants extends FConstants {
    public static final String BASE_URL = "";

    public static final String S3_URL = "http://s3.files.example/";

    /**
     * One static option set shared by every caller. The same default avatar covers loading, an
     * empty URI and a failed load, so the view always shows some image.
     */
    public static DisplayImageOptions lcs_circle_options_0c0c0 = new DisplayImageOptions.Builder()
            .displayer(new CircleBitmapDisplayer(Color.parseColor("#c0c0c0")))
            .showImageOnLoading(R.drawable.lcs_org_avatar_default)
            .showImageForEmptyUri(R.drawable.lcs_org_avatar_default)
            .showImageOnFail(R.drawable.lcs_org_avatar_default)
            .cacheInMemory(true).cacheOnDisk(true)
            .build();

    /**
     * Content type codes 1 to 6. Each value is distinct, so code that branches on them can tell
     * the types apart.
     */
    public static final int TYPE_PKG = 1;
    public static final int TYPE_VIEWPOINT = 2;
    public static final int TYPE_PLAN = 3;
    public static final int TYPE_ASK = 4;
    public static final int TYPE_COURSE = 5;
    public static final int TYPE_SILK = 6;

}
