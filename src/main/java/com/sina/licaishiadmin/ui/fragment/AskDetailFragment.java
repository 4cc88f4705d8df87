/*
 * Shows one question and its answer. initData reads the serialized askModel from the arguments and
 * fills both text views from it at once. loadData then asks for the detail by q_id and overwrites
 * the views when it arrives. The list's copy stays on screen when q_id is empty or the request
 * fails, because onFailure does nothing. reloadData repeats only the fetch, and only when a model
 * was passed.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.AskApi;
import com.sina.licaishiadmin.model.MAskDetailModel;
import com.sina.licaishilibrary.model.MAskModel;
import com.pelrezo.framework.network.volley.UIDataListener;

/**
 * 问答详情（DetailActivity type 2）：参数 askModel（列表里的问题）、isOwner、UIType、c_id。
 * 先显示列表带来的提问和回答，再按 q_id 取详情刷新。
 */
public class AskDetailFragment extends BaseFragment {

    private static final String TAG = "AskDetailFragment";

    private MAskModel askModel;
    private TextView tv_ask_content;
    private TextView tv_answer_content;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_ask_detail;
    }

    @Override
    public void initData() {
        tv_ask_content = (TextView) findViewById(R.id.tv_ask_content);
        tv_answer_content = (TextView) findViewById(R.id.tv_answer_content);
        Bundle args = getArguments();
        // A missing Bundle or a missing "askModel" entry both leave askModel null. That shows the
        // empty layout and never starts a request.
        askModel = args == null ? null : (MAskModel) args.getSerializable("askModel");
        if (askModel == null) {
            showEmptyLayout(getString(R.string.tv_ask_detail_empty));
            return;
        }
        tv_ask_content.setText(askModel.getContent());
        tv_answer_content.setText(askModel.getA_content());
        loadData();
    }

    private void loadData() {
        if (TextUtils.isEmpty(askModel.getQ_id())) {
            return;
        }
        AskApi.getAskDetail(TAG, askModel.getQ_id(), new UIDataListener<MAskDetailModel>() {
            @Override
            public void onSuccess(MAskDetailModel model) {
                // The reply can arrive after the fragment has left its activity, so stop before
                // touching views.
                if (getActivity() == null) {
                    return;
                }
                tv_ask_content.setText(model.getContent());
                // The answer text is replaced only when the detail carries answer_info; otherwise
                // the answer from the list stays.
                if (model.getAnswer_info() != null) {
                    tv_answer_content.setText(model.getAnswer_info().getContent());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    @Override
    public void reloadData() {
        if (askModel != null) {
            loadData();
        }
    }
}
