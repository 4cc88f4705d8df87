/*
 * Collects a reply to one evaluation: onCreate reads the evaluation id from the intent and wires
 * the reply button, which passes the trimmed text to the subclass's replyEvaluate only when it is
 * non-empty, so subclasses never see a blank reply.
 */
package com.sina.licaishilibrary.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sina.licaishilibrary.R;

/**
 * 回复评价的底层 activity：一个输入框和提交按钮，内容不为空时交给子类的 replyEvaluate 提交。
 * intent 参数：evaluate 被回复的评价 id。
 */
public abstract class ReplyEvaluateActivity extends SinaBaseActionBarActivity {

    /**
     * Null when the intent carries no "evaluate" extra.
     */
    public String evaluate_id;

    private EditText et_reply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_evaluate);
        setTitle(R.string.evaluate_reply);
        evaluate_id = getIntent().getStringExtra("evaluate");
        // This lookup works only because setContentView above has already put this layout inside
        // the base activity's content area.
        et_reply = (EditText) findViewById(R.id.et_reply);
        Button btn_reply = (Button) findViewById(R.id.btn_reply);
        btn_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces or newlines counts as empty and gets
                // the toast instead of being submitted.
                String content = et_reply.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(ReplyEvaluateActivity.this, R.string.evaluate_reply_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                replyEvaluate(content);
            }
        });
    }

    /** 提交回复 */
    public abstract void replyEvaluate(String content);
}
