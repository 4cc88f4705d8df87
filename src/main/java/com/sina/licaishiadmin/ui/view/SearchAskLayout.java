/*
 * Shows one question from search results as a row with the asker's avatar, name, industry and
 * summary. The row's data is bound once from the model given at construction, and a tap on the row
 * hands that same model to AskClickListener.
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
import com.sina.licaishilibrary.model.MAskModel;
import com.pelrezo.framework.FConstants;

public class SearchAskLayout extends LinearLayout implements View.OnClickListener {
    private Context context;
    private MAskModel askModel;
    private ImageLoader imageLoader;
    private AskClickListener askClickListener;

    public interface AskClickListener {
        void askItemClick(MAskModel model);
    }

    public void setAskClickListener(AskClickListener askClickListener) {
        this.askClickListener = askClickListener;
    }

    public SearchAskLayout(Context context, MAskModel model) {
        super(context);
        init(context, model);
    }

    /**
     * The model must be stored before inflating, because initView reads it right after. The image
     * loader is the shared singleton.
     */
    private void init(Context context, MAskModel model) {
        this.context = context;
        askModel = model;
        inflate(context, R.layout.search_ask_item, this);
        imageLoader = ImageLoader.getInstance();
        initView();
    }

    private void initView() {
        // With a null model, the row keeps the raw layout and no click listener, so taps do
        // nothing.
        if (askModel != null) {
            ImageView iv_header = (ImageView) findViewById(R.id.iv_header);
            TextView tv_name = (TextView) findViewById(R.id.tv_name);
            TextView tv_response_time = (TextView) findViewById(R.id.tv_response_time);
            TextView tv_ind = (TextView) findViewById(R.id.tv_ind);
            TextView tv_summary = (TextView) findViewById(R.id.tv_summary);
            //这里先隐藏，若以后显示，请数据对应
            tv_response_time.setVisibility(GONE);
            imageLoader.displayImage(askModel.getP_image(), iv_header, FConstants.radius_10_options);
            tv_name.setText(askModel.getP_name());
            // The text is still filled in while the view is hidden, so showing it only needs a
            // visibility change. The time comes from the model's c_time and a_c_time through
            // LcsUtil.
            tv_response_time.setText(context.getString(R.string.response_time, LcsUtil.getResponseTime(askModel
                    .getC_time(), askModel.getA_c_time())));
            // The numeric industry id is turned into a display name by IndType.
            tv_ind.setText(IndType.getName(askModel.getInd_id()));
            tv_summary.setText(askModel.getContent());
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
        if (askClickListener != null) {
            askClickListener.askItemClick(askModel);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
