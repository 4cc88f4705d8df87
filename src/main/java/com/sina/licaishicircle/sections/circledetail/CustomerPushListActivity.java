package com.sina.licaishicircle.sections.circledetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.PushApi;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.MAskModel;
import com.sina.licaishicircle.model.VMPlanModel;
import com.sina.licaishicircle.model.VMServiceViewModel;
import com.sina.licaishilibrary.model.MCourseModel;
import com.sina.licaishilibrary.model.MSilkModel;

import java.io.Serializable;
import java.util.List;

/**
 * Picks one of the user's own items to post into a circle: extra "push_type" 1 package, 2
 * viewpoint, 3 plan, 4 question, 5 course, 6 small class. The pick goes back to the caller as
 * the result: extras "push_type" and "push_model" (the item).
 */
public class CustomerPushListActivity extends BaseActionBarActivity {
    public static final String EXTRA_PUSH_TYPE = "push_type";
    public static final String EXTRA_PUSH_MODEL = "push_model";
    private static final String TAG = "CustomerPushListActivity";

    private int mPushType;
    private Object mChecked;
    private CustomerPushListIntermediary mIntermediary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_push_list);
        mPushType = getIntent().getIntExtra(EXTRA_PUSH_TYPE, 1);
        setTitle(getResources().getStringArray(R.array.lcs_circle_push_titles)[Math.max(0, Math.min(5, mPushType - 1))]);
        setMenuItem(R.string.lcs_circle_push_send);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_push_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mIntermediary = new CustomerPushListIntermediary(this);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mIntermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        mIntermediary.setCheckListener(new CustomerPushListIntermediary.CheckListener() {
            @Override
            public void check(Object obj, boolean checked, int position) {
                mChecked = checked ? obj : null;
            }
        });
        reloadData();
    }

    @Override
    public void reloadData() {
        showProgressBar();
        switch (mPushType) {
            case 1:
            case 2:
                PushApi.getPkgList(TAG, this, 0, "", 1, 15, 1, new Listener<VMServiceViewModel>() {
                    @Override
                    List<?> items(VMServiceViewModel data) {
                        if (mPushType == 1) {
                            return data.pkg_list == null ? null : data.pkg_list.data;
                        }
                        return data.view_list == null ? null : data.view_list.data;
                    }
                });
                break;
            case 3:
                PushApi.getPlanList(TAG, this, 1, "", new Listener<VMPlanModel>() {
                    @Override
                    List<?> items(VMPlanModel data) {
                        return data.data;
                    }
                });
                break;
            case 4:
                PushApi.getQuestionList(TAG, this, 0, 0, 0, 1, new Listener<List<MAskModel>>() {
                    @Override
                    List<?> items(List<MAskModel> data) {
                        return data;
                    }
                });
                break;
            case 5:
                PushApi.getCourseList(TAG, this, 1, new Listener<List<MCourseModel>>() {
                    @Override
                    List<?> items(List<MCourseModel> data) {
                        return data;
                    }
                });
                break;
            default:
                PushApi.getSilkList(TAG, this, 1, new Listener<List<MSilkModel>>() {
                    @Override
                    List<?> items(List<MSilkModel> data) {
                        return data;
                    }
                });
                break;
        }
    }

    /** Shows the list an answer carries, or the empty page. */
    private abstract class Listener<T> implements UIDataListener<T> {
        abstract List<?> items(T data);

        @Override
        public void onSuccess(T data) {
            dismissProgressBar();
            List<?> items = data == null ? null : items(data);
            if (items == null || items.isEmpty()) {
                showEmptyLayout(getString(R.string.tv_empty_package_hint));
                return;
            }
            showContentLayout();
            mIntermediary.refreshData(items);
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            dismissProgressBar();
            showEmptyLayout(msg);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ITEM_ID) {
            if (!(mChecked instanceof Serializable)) {
                ToastUtil.showMessage(this, R.string.lcs_circle_push_choose);
                return true;
            }
            Intent data = new Intent();
            data.putExtra(EXTRA_PUSH_TYPE, mPushType);
            data.putExtra(EXTRA_PUSH_MODEL, (Serializable) mChecked);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
