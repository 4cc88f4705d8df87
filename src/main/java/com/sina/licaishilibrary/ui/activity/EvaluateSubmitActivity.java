/*
 * onCreate reads type and relation_id from the intent, binds the three rating bars, the text field
 * and the anonymity checkbox, and has the subclass label the bars. The submit button passes the
 * trimmed text to submitData. The subclass then reads the ratings and the anonymity flag through
 * getEvaluate_num and getIs_anonymous and sends them with type and relation_id.
 */
package com.sina.licaishilibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sina.licaishilibrary.R;

/**
 * 提交评价的底层 activity：三项星级评分、评价内容、是否匿名。
 * 子类给出三项评分的名称（setStarText）并负责提交（submitData）。
 * intent 参数：type 评价对象类型（缺省 1）、relation_id 评价对象 id。
 */
public abstract class EvaluateSubmitActivity extends SinaBaseActionBarActivity {

    public int type;
    public String relation_id;

    private RatingBar star_bar_one, star_bar_two, star_bar_three;
    private EditText et_evaluate;
    private CheckBox cb_anonymous;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_submit);
        setTitle(R.string.evaluate_submit);
        Intent intent = getIntent();
        // A missing type falls back to 1, while relation_id stays null when the extra is absent.
        type = intent.getIntExtra("type", 1);
        relation_id = intent.getStringExtra("relation_id");
        star_bar_one = (RatingBar) findViewById(R.id.star_bar_one);
        star_bar_two = (RatingBar) findViewById(R.id.star_bar_two);
        star_bar_three = (RatingBar) findViewById(R.id.star_bar_three);
        et_evaluate = (EditText) findViewById(R.id.et_evaluate);
        cb_anonymous = (CheckBox) findViewById(R.id.cb_anonymous);
        // This is called inside onCreate after the views are found. A subclass that calls
        // super.onCreate first has not yet run the rest of its own onCreate at this point.
        setStarText((TextView) findViewById(R.id.star_text_one), (TextView) findViewById(R.id.star_text_two),
                (TextView) findViewById(R.id.star_text_three));
        Button btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim strips surrounding spaces, so whitespace-only text reaches submitData as an
                // empty string. The button itself does not check the text.
                submitData(et_evaluate.getText().toString().trim());
            }
        });
    }

    /** 三项评分的名称 */
    protected abstract void setStarText(TextView tv1, TextView tv2, TextView tv3);

    /** 提交评价，data 为评价内容 */
    protected abstract void submitData(String data);

    /** 三项星级评分 */
    public float[] getEvaluate_num() {
        // Ratings come out in bar order one, two, three, as floats that can be fractional
        // depending on each bar's step size.
        return new float[]{star_bar_one.getRating(), star_bar_two.getRating(), star_bar_three.getRating()};
    }

    /** 1 匿名，0 不匿名 */
    public int getIs_anonymous() {
        // Reads the checkbox at call time, so the value reflects its state when the subclass
        // submits.
        return cb_anonymous.isChecked() ? 1 : 0;
    }
}
