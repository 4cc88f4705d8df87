package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.AskApi;
import com.sina.licaishiadmin.model.MAskDetailModel;
import com.sina.licaishiadmin.model.MLcsAnswerQuestionModel;
import com.sina.licaishiadmin.model.MQuestionAddInfoModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

/**
 * 回答问题：按 extras 里的 q_id 取问题详情，显示提问（有追问时也显示追问），提交回答。
 * 已回答过的问题显示回答；带追问时提交的是对追问的回答，不带追问时不再有输入框。
 */
public class AnswerActivity extends BaseActionBarActivity implements View.OnClickListener {

    private static final String TAG = "AnswerActivity";

    private String q_id;
    private MAskDetailModel askDetail;
    private TextView tv_ask_content;
    private TextView tv_answer_content;
    private TextView tv_add_content;
    private EditText et_answer;
    private Button btn_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        setTitle(R.string.title_answer);
        q_id = getIntent().getStringExtra("q_id");
        tv_ask_content = (TextView) findViewById(R.id.tv_ask_content);
        tv_answer_content = (TextView) findViewById(R.id.tv_answer_content);
        tv_add_content = (TextView) findViewById(R.id.tv_add_content);
        et_answer = (EditText) findViewById(R.id.et_answer);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        btn_commit.setEnabled(false);
        loadData();
    }

    private void loadData() {
        showProgressBar();
        AskApi.getAskDetail(TAG, q_id, new UIDataListener<MAskDetailModel>() {
            @Override
            public void onSuccess(MAskDetailModel model) {
                dismissProgressBar();
                askDetail = model;
                tv_ask_content.setText(model.getContent());
                if (model.getAnswer_info() != null) {
                    tv_answer_content.setVisibility(View.VISIBLE);
                    tv_answer_content.setText(model.getAnswer_info().getContent());
                }
                MQuestionAddInfoModel addInfo = getAddInfoToAnswer();
                if (addInfo != null) {
                    tv_add_content.setVisibility(View.VISIBLE);
                    tv_add_content.setText(addInfo.getContent());
                } else {
                    tv_add_content.setVisibility(View.GONE);
                }
                int input = model.getAnswer_info() != null && addInfo == null ? View.GONE : View.VISIBLE;
                et_answer.setVisibility(input);
                btn_commit.setVisibility(input);
                btn_commit.setEnabled(true);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissProgressBar();
                ToastUtil.showMessage(AnswerActivity.this, msg);
            }
        });
    }

    /** 已有回答并且带追问时返回要回答的追问，否则 null（回答的是问题本身） */
    private MQuestionAddInfoModel getAddInfoToAnswer() {
        if (askDetail == null || askDetail.getAnswer_info() == null) {
            return null;
        }
        return askDetail.getQ_add_info();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            String content = et_answer.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showMessage(this, getString(R.string.tv_answer_empty));
                return;
            }
            commit(content);
        }
    }

    private void commit(String content) {
        btn_commit.setEnabled(false);
        UIDataListener<MLcsAnswerQuestionModel> listener = new UIDataListener<MLcsAnswerQuestionModel>() {
            @Override
            public void onSuccess(MLcsAnswerQuestionModel model) {
                btn_commit.setEnabled(true);
                if (model.getCode() == 0) {
                    ToastUtil.showMessage(AnswerActivity.this, getString(R.string.tv_answer_success));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showMessage(AnswerActivity.this, model.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                btn_commit.setEnabled(true);
                ToastUtil.showMessage(AnswerActivity.this, msg);
            }
        };
        MQuestionAddInfoModel addInfo = getAddInfoToAnswer();
        if (addInfo != null) {
            AskApi.commitAddAnswer(TAG, q_id, addInfo.getId(), content, listener);
        } else {
            AskApi.commitAnswer(TAG, q_id, content, "", askDetail.getInd_id(), listener);
        }
    }

    @Override
    public void reloadData() {
        loadData();
    }
}
