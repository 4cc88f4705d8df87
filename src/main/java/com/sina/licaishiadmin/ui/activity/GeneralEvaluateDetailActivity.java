package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishiadmin.api.EvaluateApi;
import com.sina.licaishiadmin.ui.fragment.GeneralEvaluateDetailFragment;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.model.EvaluateDetailModel;
import com.sina.licaishilibrary.model.EvaluateModel;
import com.sina.licaishilibrary.ui.activity.EvaluateDetailActivity;
import com.sina.licaishilibrary.ui.fragment.EvaluateDetailFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 评价详情 of one plan or viewpoint package (extras "type", "relation_id", "u_type" as
 * EvaluateDetailActivity reads them): the score summary from gradeCommentList, then one tab per
 * kind (全部、好评、中评、差评), each a GeneralEvaluateDetailFragment. A reply made from a row
 * (GeneralEvaluateAdapter, request 1002) marks that row as the item screen does; an evaluation
 * submitted from 去评价 (request 1001) reloads the list.
 */
public class GeneralEvaluateDetailActivity extends EvaluateDetailActivity {

    private static final String[] TAB_TITLES = {"全部", "好评", "中评", "差评"};
    private static final String[] GRADE_TYPES = {"0", "1", "2", "3"};

    private EvaluateDetailModel totals;

    @Override
    protected void loadData() {
        showProgressBar();
        EvaluateApi.getEvaluateDetailList(GeneralEvaluateDetailActivity.class.getSimpleName(), type, relation_id,
                String.valueOf(u_type), GRADE_TYPES[0], 1, 15, new UIDataListener<EvaluateModel>() {
                    @Override
                    public void onSuccess(EvaluateModel model) {
                        dismissProgressBar();
                        if (model != null && model.getCode() == 0 && model.getData() != null && model.getData().getTotal_data() != null) {
                            totals = model.getData().getTotal_data();
                            setViewTopData(totals, model.getData().getRelation_info());
                        } else {
                            showEmptyLayout("暂无评价");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        dismissProgressBar();
                        showEmptyLayout(msg);
                    }
                });
    }

    @Override
    protected Map<CharSequence, Fragment> getTabTitleAndFragment() {
        int[] counts = {totals.getAll_total(), totals.getGood_total(), totals.getMedium_total(), totals.getBad_total()};
        Map<CharSequence, Fragment> tabs = new LinkedHashMap<>();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            Fragment fragment = new GeneralEvaluateDetailFragment();
            fragment.setArguments(EvaluateDetailFragment.newArguments(type, relation_id, String.valueOf(u_type),
                    GRADE_TYPES[i], String.valueOf(type)));
            tabs.put(setTabTitleStyle(TAB_TITLES[i], String.valueOf(counts[i])), fragment);
        }
        return tabs;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_evaluate) {
            GeneralEvaluateSubmitActivity.turn2GeneralEvaluateSubmitActivity(this, relation_id, type);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == 1001 && data != null && data.getBooleanExtra("issuccess", false)) {
            sendBroadcast(new Intent(EvaluateDetailFragment.ACTION_EVALUATE_CHANGED)
                    .putExtra("isload", true).putExtra("id", data.getStringExtra("id")));
        } else if (requestCode == 1001 && resultCode == 1001 && data != null && data.getBooleanExtra("issuccess", false)) {
            reloadData();
        }
    }

    @Override
    protected void evaluateRule() {
    }

    @Override
    protected void relationNameClick() {
    }

    @Override
    public void onReceiverMessageEvent(MessageEvent event) {
    }

    @Override
    public void reloadData() {
        loadData();
    }
}
