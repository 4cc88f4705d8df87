/*
 * Shows one viewpoint from search results as a row with the author's avatar, name, position,
 * industry, title and first publish time. The row's data is bound once from the model given at
 * construction, and a tap hands that model to ViewClickListener.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.FConstants;

public class SearchViewLayout extends LinearLayout implements View.OnClickListener {
    private Context context;
    private MViewModel viewModel;
    private ImageLoader imageLoader;
    private ViewClickListener viewClickListener;


    public interface ViewClickListener {
        void viewItemClick(MViewModel viewModel);
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public SearchViewLayout(Context context, MViewModel model) {
        super(context);
        init(context, model);
    }

    /**
     * The model must be stored before inflating, because initView reads it right after. The image
     * loader is the shared singleton.
     */
    private void init(Context context, MViewModel model) {
        this.context = context;
        this.viewModel = model;
        inflate(context, R.layout.search_view_item, this);
        imageLoader = ImageLoader.getInstance();
        initView();
    }

    /**
     * With a null model, the row keeps the raw layout and gets no click listener, so taps do
     * nothing.
     */
    private void initView() {
        if (viewModel != null) {
            ImageView iv_header = (ImageView) findViewById(R.id.iv_header);
            TextView tv_name = (TextView) findViewById(R.id.tv_name);
            TextView tv_position = (TextView) findViewById(R.id.tv_position);
            TextView tv_ind = (TextView) findViewById(R.id.tv_ind);
            TextView tv_view_title = (TextView) findViewById(R.id.tv_view_title);
            TextView tv_time = (TextView) findViewById(R.id.tv_time);
            imageLoader.displayImage(viewModel.getP_image(), iv_header, FConstants.radius_10_options);
            tv_name.setText(viewModel.getP_name());
            // The numeric industry id is mapped to a display name by IndType.
            tv_ind.setText(IndType.getName(viewModel.getInd_id()));
            tv_view_title.setText(viewModel.getTitle());
            tv_position.setText(viewModel.getP_position_name());
            // The first publish time is shown in the timeline style that LcsUtil produces.
            tv_time.setText(LcsUtil.formatTimeline(viewModel.getP_time_first()));
            setOnClickListener(this);
        }
    }


    /**
     * Passes the model bound at construction; if no listener is set, only the instrumentation
     * events run.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (viewClickListener != null) {
            viewClickListener.viewItemClick(viewModel);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
