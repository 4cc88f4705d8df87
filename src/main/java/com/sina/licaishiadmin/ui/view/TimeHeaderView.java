/*
 * Shows a header with London, Beijing and New York clocks, each an identical sub-layout holding a
 * zone label and a time text. Construction inflates header_time, then binds and labels the three
 * sub-layouts. Callers then call refreshTime to fill in the times from the server time the app
 * holds, shifted by an offset in seconds.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.pelrezo.framework.util.DateUtils;

public class TimeHeaderView extends LinearLayout {
    public View layout_london;
    public TextView tv_zone_london;
    public TextView tv_time_london;

    public View layout_beijing;
    public TextView tv_zone_beijing;
    public TextView tv_time_beijing;

    public View layout_new_york;
    public TextView tv_zone_new_york;
    public TextView tv_time_new_york;

    //PS：this会调用  public TimeHeaderView(Context context, AttributeSet attrs)
    public TimeHeaderView(Context context) {
        this(context,null);
    }

    public TimeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Must run before bindViews, which searches the inflated children.
        LayoutInflater.from(context).inflate(R.layout.header_time, this);
        bindViews();
    }

    private void bindViews() {
        // Each city block reuses the same ids, tv_zone and tv_time, so they are looked up inside
        // their own block rather than on this view.
        layout_london = findViewById(R.id.layout_london);
        layout_beijing = findViewById(R.id.layout_beijing);
        layout_new_york = findViewById(R.id.layout_new_york);

        //get zone textView
        tv_zone_london =  layout_london.findViewById(R.id.tv_zone);
        tv_zone_london.setText("伦敦时间");
        tv_time_london = layout_london.findViewById(R.id.tv_time);

        tv_zone_beijing =  layout_beijing.findViewById( R.id.tv_zone);
        tv_zone_beijing.setText("北京时间");
        tv_time_beijing = layout_beijing.findViewById(R.id.tv_time);

        tv_zone_new_york =  layout_new_york.findViewById( R.id.tv_zone);
        tv_zone_new_york.setText("纽约时间");
        tv_time_new_york = layout_new_york.findViewById(R.id.tv_time);

    }

    /**
     *@功能描述: 以服务器时间加上偏移秒数(time_def)刷新伦敦、北京、纽约三地时间
     */
    public void refreshTime(int time_def) {
        String sys_time = LCSApp.getInstance().getSys_time();// 服务器时间
        long servertime = DateUtils.DateToMillis(sys_time);
        //本地时间
        long local_time  = servertime;
        // With an empty server time, the offset is not added and the result is whatever
        // DateToMillis returned for it.
        if(!TextUtils.isEmpty(sys_time)) {
            // time_def * 1000 is computed as an int before it is added to the long; for example,
            // 90 adds 90000 ms, and offsets beyond 2147483 seconds overflow.
            local_time  = servertime  + (time_def * 1000);
        }



        // All three texts come from the same instant; only the per-zone formatting differs.
        tv_time_london.setText(DateUtils.formatLondonTime(local_time));

        //北京时间
        tv_time_beijing.setText(DateUtils.formatBeijingTime(local_time));

        //纽约时间
        tv_time_new_york.setText(DateUtils.formatNewYorkTime(local_time));
    }


}
