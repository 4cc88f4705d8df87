package com.sina.licaishiadmin.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.ViewApi;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.volley.UIDataListener;

/**
 * 观点详情（DetailActivity type 1）：参数 v_id，可带 title、summary 先显示，再按 v_id 取观点正文。
 */
public class ViewDetailFragment extends BaseFragment {

    private static final String TAG = "ViewDetailFragment";

    private String v_id;
    private TextView tv_view_title;
    private TextView tv_view_time;
    private TextView tv_view_content;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_view_detail;
    }

    @Override
    public void initData() {
        tv_view_title = (TextView) findViewById(R.id.tv_view_title);
        tv_view_time = (TextView) findViewById(R.id.tv_view_time);
        tv_view_content = (TextView) findViewById(R.id.tv_view_content);
        Bundle args = getArguments();
        if (args != null) {
            v_id = args.getString("v_id");
            tv_view_title.setText(args.getString("title"));
            tv_view_content.setText(args.getString("summary"));
        }
        loadData();
    }

    private void loadData() {
        if (TextUtils.isEmpty(v_id)) {
            showEmptyLayout(getString(R.string.tv_view_detail_empty));
            return;
        }
        showProgressBar();
        ViewApi.getViewInfo(TAG, v_id, new UIDataListener<MViewModel>() {
            @Override
            public void onSuccess(MViewModel model) {
                if (getActivity() == null) {
                    return;
                }
                dismissProgressBar();
                tv_view_title.setText(model.getTitle());
                tv_view_time.setText(model.getP_time());
                if (!TextUtils.isEmpty(model.getContent())) {
                    tv_view_content.setText(Html.fromHtml(model.getContent()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (getActivity() == null) {
                    return;
                }
                dismissProgressBar();
                showEmptyLayout(msg);
            }
        });
    }

    @Override
    public void reloadData() {
        loadData();
    }
}
