/*
 * Feeds the analyst's dynamic posts into a RecyclerView through the IRecyclerViewIntermediary
 * interface. refreshData replaces or extends the list, stores a time value and notifies the
 * adapter, so setAdapter must be called first. Each bind hands the holder the adapter, the post,
 * its position and that time, and attaches a share click that builds a VMShareModel, reports the
 * click and passes the model to the OnShareListener. The most recently bound holder is kept so
 * stopGif can stop its animation.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishi_library.model.VMShareModel;
import com.sina.licaishi_library.share.MiniProgramFactory;
import com.sina.licaishiadmin.interf.OnShareListener;
import com.sina.licaishiadmin.model.VMDynamicViewModel;
import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;
import com.sina.licaishiadmin.ui.viewHolder.DynamicViewHolder;
import com.sina.licaishiadmin.util.LcsUtil;

import java.util.List;

/**
 * 类描述：我的分析师动态 Intermediary
 * <p/>
 */
public class DynamicIntermediary implements IRecyclerViewIntermediary {

    /**
     * When not null, this list is changed in place by refreshData, so the list passed to the
     * constructor is changed too.
     */
    private List<VMDynamicViewModel.DataBean> mDatas;
    private RecyclerView.Adapter adapter;
    private OnShareListener shareListener;
    private Activity activity;
    /**
     * This holds only the last holder bound, not one per row.
     */
    private DynamicViewHolder dynamicViewHolder;
    /**
     * This value comes from the latest refreshData and is passed to every row when it is bound.
     */
    private String nowTime;

    public DynamicIntermediary(Activity activity, List<VMDynamicViewModel.DataBean> mDatas) {
        this.activity = activity;
        this.mDatas = mDatas;
    }

    /**
     * With isRefresh true the list is cleared before appending; with false, new items are
     * appended, so 10 items plus 10 more gives 20. If no list exists yet, datas itself becomes the
     * list.
     */
    public void refreshData(List<VMDynamicViewModel.DataBean> datas, boolean isRefresh, String nowTime) {
        if (mDatas != null) {
            if (isRefresh) {
                mDatas.clear();
            }
            mDatas.addAll(datas);
        } else {
            mDatas = datas;
        }
        this.nowTime = nowTime;
        // This calls the adapter passed to setAdapter, so that call must come before the first
        // refresh.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null || mDatas.isEmpty() ? 0 : mDatas.size();
    }

    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object getItem(int position) {
        // With no data this returns null instead of indexing.
        return mDatas == null || mDatas.isEmpty() ? null : mDatas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return DynamicViewHolder.getViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DynamicViewHolder dynamicViewHolder = (DynamicViewHolder) holder;
        //设置adapter
        dynamicViewHolder.setAdapter(adapter);
        //设置view的数据
        dynamicViewHolder.setViewData(mDatas.get(position), position, nowTime);
        // The model is captured as final so the click listener below uses the item bound here,
        // even if the list changes later.
        final VMDynamicViewModel.DataBean model = mDatas.get(position);
        //设置分享点击事件
        dynamicViewHolder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A null item makes the tap do nothing.
                if (model == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                VMShareModel shareModel = new VMShareModel();

                // The title prefix is the post's planner name, or else the logged-in analyst's
                // name from LcsUtil; for a name A and content B the title is "A：B", and with
                // neither name it is the content alone.
                if (model.getPlanner() != null && !TextUtils.isEmpty(model.getPlanner().getName())) {
                    shareModel.title = model.getPlanner().getName() + "：" + model.getContent();

                } else if (LcsUtil.getLcsInfo(activity) != null && !TextUtils.isEmpty(LcsUtil.getLcsInfo(activity).name)) {
                    shareModel.title = LcsUtil.getLcsInfo(activity).name + "：" + model.getContent();

                } else {
                    shareModel.title = model.getContent();
                }
                // The share link is built from the kind "dynamic", the post id and the post's
                // p_uid.
                shareModel.url = MiniProgramFactory.getMiniUrl("dynamic", model.getId(), model.getP_uid());

                // The click is reported and shared only when a share listener is set; without one,
                // the built model is discarded.
                if (shareListener != null) {
                    LcsReporter.reportClick(new LcsEvent().eventName("首页_分享").messageTitle(model.getContent()).messageId(model.getId()).messageType("1")
                            .lcsId(model.getP_uid()).lcsName(LcsUtil.getLcsInfo(activity) != null ? LcsUtil.getLcsInfo(activity).name : null));
                    shareListener.onShare(shareModel);
                }

                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Each bind overwrites this, so stopGif reaches only the row bound most recently.
        this.dynamicViewHolder = dynamicViewHolder;
    }

    /**
     * 关闭gif动图
     */
    public void stopGif() {
        if (dynamicViewHolder != null) {
            dynamicViewHolder.stopGif();
        }
    }
}
