/*
 * Binds MFinanceGirlBaseModel pages into a RecyclerView with a single layout and sends row taps to
 * screens opened through MsgUtils. onBindViewHolder fills the time, title, summary and image,
 * shows the sticky badge only when is_top is "2", and shows v_empty only under the last row. The
 * destination code and its arguments come from a typed PushTypeModel returned by getP rather than
 * from a JSON string. dealTurn2Activity maps the codes 1 to 15 to the same MsgUtils calls as the
 * message list.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.nostra13.sinaimageloader.core.DisplayImageOptions;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.nostra13.sinaimageloader.core.display.RoundedBitmapDisplayer;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MFinanceGirlBaseModel;
import com.sina.licaishiadmin.model.PushTypeModel;
import com.sina.licaishiadmin.ui.viewHolder.GirlPagePushViewHolder;
import com.sina.licaishiadmin.util.MsgUtils;
import com.pelrezo.framework.util.DateUtils;

public class GirlPageIntermediary extends BaseIntermediary<MFinanceGirlBaseModel> {
    private Context mContext;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Same settings as the message list's options: one placeholder for loading, empty and failed
     * loads, caching in memory and on disk, and square corners.
     */
    public static DisplayImageOptions girlOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_girl_msg_default)
            .showImageForEmptyUri(R.drawable.bg_girl_msg_default)
            .showImageOnFail(R.drawable.bg_girl_msg_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(0))
            .build();

    public GirlPageIntermediary(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new GirlPagePushViewHolder(inflater.inflate(R.layout.item_financegirl_page, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getViewHolder only ever creates GirlPagePushViewHolder, so the cast holds.
        GirlPagePushViewHolder viewHolder = (GirlPagePushViewHolder) holder;
        final MFinanceGirlBaseModel model = getItem(position);
        // send_time goes through DateUtils.formatOtherTime, not the newformatOtherTime used for
        // message times.
        viewHolder.tv_time.setText(TextUtils.isEmpty(model.getSend_time()) ? "" : DateUtils.formatOtherTime(model.getSend_time()));
        viewHolder.tv_title.setText(TextUtils.isEmpty(model.getTitle()) ? "" : model.getTitle());
        // The badge appears only for "2"; any other value, or no value, hides it, so a reused row
        // never keeps a badge from an earlier page.
        if (!TextUtils.isEmpty(model.getIs_top())) {
            viewHolder.tv_sticky.setVisibility("2".equals(model.getIs_top()) ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.tv_sticky.setVisibility(View.GONE);
        }
        // ll_title is tied to the image, so a page without an image shows neither; the loader
        // falls back to bg_girl_msg_default.
        if (!TextUtils.isEmpty(model.getImage())) {
            viewHolder.iv_image.setVisibility(View.VISIBLE);
            viewHolder.ll_title.setVisibility(View.VISIBLE);
            imageLoader.displayImage(model.getImage(), viewHolder.iv_image, girlOptions);
        } else {
            viewHolder.iv_image.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.GONE);
        }

        viewHolder.tv_summary.setText(TextUtils.isEmpty(model.getContent()) ? "" : model.getContent());
        // With 5 items only position 4 shows v_empty; every other row hides it explicitly, because
        // holders are recycled.
        if (position == getItemCount() - 1) {
            viewHolder.v_empty.setVisibility(View.VISIBLE);
        } else {
            viewHolder.v_empty.setVisibility(View.GONE);
        }
        // A new listener per bind keeps the captured model in step with the recycled row.
        viewHolder.ll_rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    dealTurn2Activity(model);
                }
            }
        });
    }

    private void dealTurn2Activity(MFinanceGirlBaseModel model) {
        PushTypeModel typeModel = model.getP();
        // title and content become empty strings when absent, before they are passed to the link
        // pages.
        String title = TextUtils.isEmpty(model.getTitle()) ? "" : model.getTitle();
        String content = TextUtils.isEmpty(model.getContent()) ? "" : model.getContent();

        // Without a PushTypeModel a tap does nothing; with one, t selects the screen, and codes
        // outside the listed set, such as 7 or 16, open nothing.
        if (typeModel != null) {
            int t = Integer.valueOf(typeModel.getT());
            String id = typeModel.getId();
            String url = typeModel.getUrl();
            String k = typeModel.getK();
            String pln_id = typeModel.getPln_id();
            switch (t) {
                case 1:// 推送点策站
                    MsgUtils.turn2PlanCollectActivity(mContext);
                    break;
                case 2:// 推送买点学习
                    MsgUtils.turn2BuyLookPointActivity(mContext);
                    break;
                case 3:// 推送组合详情页
                    MsgUtils.turn2PkgDetailActivity(mContext, id);
                    break;
                case 4:// 推送观点详情页
                    MsgUtils.turn2ViewDetailActivity(mContext, id);
                    break;
                case 5:// 推送理财师详情页
                    MsgUtils.turn2PlanerDetailActivity(mContext, id);
                    break;
                case 6:// 推送私聊
                    // pln_id is used only for the private chat destination.
                    MsgUtils.turn2PlanTalkActivity(mContext, id, pln_id);
                    break;
                case 8:// 推送问股详情
                    MsgUtils.turn2AskDetailActivity(mContext, id);
                    break;
                case 9:// 推送话题详情
                    MsgUtils.turn2TalkTopicDetailActivity(mContext, id);
                    break;
                case 10:// 推送投顾详情
                    MsgUtils.turn2PlannerActivity(mContext, id);
                    break;
                case 11:// 推送搜索页关键词”
                    MsgUtils.turn2SearchResultActivity(mContext, k);
                    break;
                case 12://推送链接页面
                    MsgUtils.turn2LinkDetailActivity(mContext, url, title, content);
                    break;
                case 13:// 推送话题列表页
                    MsgUtils.turnAskRootListActivity(mContext);
                    break;
                case 14:// 推送图片精编
                    MsgUtils.turn2ImageLinkDetailActivity(mContext, url, title, content);
                    break;
                case 15:// 跳转直播
                    MsgUtils.turn2LcsLiveActivity(mContext);
                    break;
                default:
                    break;
            }
        }
    }
}
