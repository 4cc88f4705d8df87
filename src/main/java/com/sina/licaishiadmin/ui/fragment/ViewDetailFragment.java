/*
 * Shows one viewpoint with its comments. initData reads v_id and shows any title and summary
 * passed in the arguments straight away. loadData then requests the full viewpoint and, in the
 * same call, the comment list. The viewpoint reply replaces the title, fills the time and replaces
 * the summary with the HTML body. Comment rows are built by TalkDetailAdapter and added one by one
 * into a LinearLayout. reloadData sends both requests again.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.TalkApi;
import com.sina.licaishiadmin.api.ViewApi;
import com.sina.licaishiadmin.ui.adapter.TalkDetailAdapter;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;
import java.util.Map;

/**
 * 观点详情（DetailActivity type 1）：参数 v_id，可带 title、summary 先显示，再按 v_id 取观点正文，
 * 正文下面是观点的评论（全部）。
 */
public class ViewDetailFragment extends BaseFragment {

    private static final String TAG = "ViewDetailFragment";

    private String v_id;
    private TextView tv_view_title;
    private TextView tv_view_time;
    private TextView tv_view_content;
    private LinearLayout ll_view_comments;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_view_detail;
    }

    @Override
    public void initData() {
        tv_view_title = (TextView) findViewById(R.id.tv_view_title);
        tv_view_time = (TextView) findViewById(R.id.tv_view_time);
        tv_view_content = (TextView) findViewById(R.id.tv_view_content);
        ll_view_comments = (LinearLayout) findViewById(R.id.ll_view_comments);
        Bundle args = getArguments();
        if (args != null) {
            v_id = args.getString("v_id");
            // Title and summary come from the arguments before any request; a missing key sets
            // null text.
            tv_view_title.setText(args.getString("title"));
            tv_view_content.setText(args.getString("summary"));
        }
        loadData();
    }

    private void loadData() {
        // Without a v_id the comments are not requested either, because this return comes before
        // loadComments.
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
                // An empty body keeps the summary passed in the arguments.
                if (!TextUtils.isEmpty(model.getContent())) {
                    // The body is HTML; Html.fromHtml renders its tags as styled spans.
                    tv_view_content.setText(Html.fromHtml(model.getContent()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (getActivity() == null) {
                    return;
                }
                dismissProgressBar();
                // On failure the server message is shown in the empty layout. The comment request
                // has already been sent on its own.
                showEmptyLayout(msg);
            }
        });
        // Comments are requested alongside the viewpoint, not after it succeeds, so the two
        // replies can arrive in either order.
        loadComments();
    }

    /** The viewpoint's comments (list type "0": all), as rows of the talk detail's list. */
    private void loadComments() {
        // The result map's "data" entry is cast to a list of MTalkModel. Every call sends v_id
        // with the same literal values.
        TalkApi.getViewCommentList(TAG, "0", v_id, null, "1", "0", "0", "15", "1", new UIDataListener<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                if (getActivity() == null) {
                    return;
                }
                @SuppressWarnings("unchecked")
                List<MTalkModel> comments = (List<MTalkModel>) result.get("data");
                // The adapter only builds row views here. getView gets a null convertView each
                // time, so every comment becomes a new view inside the detail layout. Clearing
                // first keeps a reload from doubling the rows.
                TalkDetailAdapter adapter = new TalkDetailAdapter(getActivity(), comments);
                ll_view_comments.removeAllViews();
                for (int i = 0; i < adapter.getCount(); i++) {
                    ll_view_comments.addView(adapter.getView(i, null, ll_view_comments));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    @Override
    public void reloadData() {
        loadData();
    }
}
