/*
 * Turns a list of MViewBaseModel viewpoints into RecyclerView rows through a header/footer adapter
 * that asks this class for the item count, the items, the holders and the binding. The data
 * methods change the shared list and then notify that adapter, so setAdapter has to run before any
 * of them. Binding picks the status labels from publish_status and the image treatment from
 * view_media_type, and it loads rounded images with Glide. Row clicks open the detail page, and
 * share clicks build a VMShareModel that goes to the registered OnShareListener.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.widget.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishi_library.model.VMShareModel;
import com.sina.licaishi_library.share.MiniProgramFactory;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.imageloader.GlideRoundTransform;
import com.sina.licaishiadmin.interf.OnShareListener;
import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;
import com.sina.licaishiadmin.ui.activity.MainActivity;
import com.sina.licaishiadmin.ui.activity.PostViewpointActivity;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.pelrezo.framework.util.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the only copy of the row data. The list indexes used here exclude the adapter's headers,
 * so code that notifies the adapter directly has to add the header count.
 */
public class ViewpointIntermediary implements IRecyclerViewIntermediary {
    /**
     * These are the raw media type codes from the model. Binding remaps them to "0", "1" and "2"
     * before it picks a layout, while share and the click routing compare the raw codes.
     */
    private static final String TYPE_AUDIO = "2";
    private static final String TYPE_VIDEO = "3";
    private static final String TYPE_PIC_WORDS = "1";
    private Context mContext;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LayoutInflater mInflater;
    private List<MViewBaseModel> viewpointList;
    /**
     * The corner radius passed to every rounded image load.
     */
    private int radius = 4;
    /**
     * Kept in a field so that the positive button's listener can dismiss the dialog; each
     * showTipDialog call replaces it.
     */
    MaterialDialog materialDialog = null;
    private OnShareListener shareListener;

    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * The inflater comes from the given context, and the list starts empty, so the item count is
     * zero until data arrives.
     */
    public ViewpointIntermediary(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        viewpointList = new ArrayList<>();
    }

    /**
     * Must be called before any data method. refreshData and addData use mAdapter directly, and
     * notifityDatachange would swallow the failure and change nothing.
     */
    public void setAdapter(RecyclerViewHeaderFooterAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * Builds a probe model that carries only v_id and relies on MViewBaseModel's equality to find
     * the stored item; that item's status is then reset to 0.
     */
    public void notifityDatachange(String v_id) {
        try {
            MViewBaseModel m = new MViewBaseModel();
            m.setV_id(v_id);
            if (viewpointList.contains(m)) {
                int postion = viewpointList.indexOf(m);
                viewpointList.get(postion).setStatus(0);
                // The adapter position includes headers: list index 2 with one header notifies
                // position 3. Any exception, including a missing adapter, is swallowed, and an
                // unknown v_id changes nothing.
                mAdapter.notifyItemChanged(
                        postion + mAdapter.getHeadersSize());
            }
        } catch (Exception e) {

        }
    }


    /**
     * Replaces the whole list. Null input leaves the list and the adapter untouched. The raw List
     * is not type checked here, so a non-model element only fails when its row is bound.
     */
    public void refreshData(List viewBaseModels) {
        if (viewBaseModels != null) {
            viewpointList.clear();
            viewpointList.addAll(viewBaseModels);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加观点到首位，state 为 -1 时移除该观点，否则添加在首位
     */
    public void addData(MViewBaseModel baseModel, int state) {
        if (baseModel == null) {
            return;
        }
        if (state == -1) {
            viewpointList.remove(baseModel);
        } else {
            //保证只有一条在列表中，没有就添加
            int postion = viewpointList.indexOf(baseModel);
            if (postion >= 0) {
                viewpointList.remove(postion);
            }
            viewpointList.add(0, baseModel);
        }
        // A full refresh is used because a removal and a front insert both shift the positions of
        // the other rows.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends after the current items without checking for duplicates; null input is ignored.
     */
    public void addData(List viewBaseModels) {
        if (viewBaseModels != null) {
            viewpointList.addAll(viewBaseModels);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every row reports type 0, so all rows share one holder class and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return viewpointList.size();
    }

    @Override
    public Object getItem(int position) {
        return viewpointList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every media type; binding shows or hides its media frame and type
        // icon.
        return new ViewPointVideoViewHolder(mInflater.inflate(R.layout.item_view_video_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null element returns early, so a recycled holder keeps whatever the previous row bound
        // into it.
        final MViewBaseModel viewBaseModel = viewpointList.get(position);
        if (viewBaseModel == null) {
            return;
        }
        if (holder instanceof ViewPointVideoViewHolder) {
            setViewPointVideoViewHolderData((ViewPointVideoViewHolder) holder, viewBaseModel, position);
        }
    }

    /**
     * Fills the text fields first, then sets the status visibility, then the media area, and last
     * rebinds the click listeners to this row's model.
     */
    private void setViewPointVideoViewHolderData(final ViewPointVideoViewHolder holder, final MViewBaseModel model, int position) {
        String title = model.getTitle();

        holder.tv_viewpoint_title.setText(title);
        // The time comes from p_time by default; the pending case below overwrites it with the
        // formatted c_time.
        holder.tv_viewpoint_time.setText(DateUtils.CourseformatTime((model.getP_time())));
        holder.tv_comment_num.setText(model.comment_num + "");
        // A null or empty praise count shows as blank rather than as text.
        holder.tv_like_num.setText(TextUtils.isEmpty(model.praise_num) ? "" : model.praise_num);

        // "0" shows the counts and the share area. "2" and "1" hide them with INVISIBLE, so the
        // row keeps its height. Any other value leaves these views as the holder's previous row
        // set them.
        if (model.publish_status.equals("0")) {//发布状态
            holder.tv_view_state.setVisibility(View.GONE);
            holder.ll_comment_like.setVisibility(View.VISIBLE);
            holder.ll_share.setVisibility(View.VISIBLE);
        } else if (model.publish_status.equals("2")) {//待发布状态
            holder.tv_view_state.setVisibility(View.VISIBLE);
            holder.tv_view_state.setText("待发布");
            holder.tv_viewpoint_time.setText(DateUtils.formatOtherTime(model.getC_time()));
            holder.ll_comment_like.setVisibility(View.INVISIBLE);
            holder.ll_share.setVisibility(View.INVISIBLE);
        } else if (model.publish_status.equals("1")) {//自动发布
            holder.tv_view_state.setVisibility(View.VISIBLE);
            // If p_time is empty or cannot be parsed, the prefix is empty and the label reads only
            // "自动发布".
            holder.tv_view_state.setText(getPublishTime(model.p_time) + "自动发布");
            holder.ll_comment_like.setVisibility(View.INVISIBLE);
            holder.ll_share.setVisibility(View.INVISIBLE);
        }
        String view_media_type = model.view_media_type;
        if (TextUtils.isEmpty(view_media_type)) {
            // An empty media type is shown as pic-words and still gets its row and share click
            // listeners bound below.
            view_media_type = TYPE_PIC_WORDS;
        }
        // The first switch maps "1" to "0", "2" to "1", "3" to "2" and anything else to "-1". For
        // example, "3" becomes "2" and is bound as video, while an unknown code goes to the
        // default pic-words branch.
        switch (view_media_type) {
            case TYPE_PIC_WORDS:
                view_media_type = "0";
                break;
            case TYPE_AUDIO:
                view_media_type = "1";
                break;
            case TYPE_VIDEO:
                view_media_type = "2";
                break;
            default:
                view_media_type = "-1";
                break;
        }
        switch (view_media_type) {
            case "0"://图文
                setPicWordData(holder, model);
                break;
            case "1":
                setAudioData(holder, model);
                break;
            case "2":
                setVideoData(holder, model);
                break;
            default:
                setPicWordData(holder, model);
                break;
        }
        // The listeners are replaced on every bind, so a recycled holder never acts on the model
        // it showed before. A row click opens the detail page by model.id.
        holder.rootView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ActivityUtils.turn2ViewDetailActivity(mContext, model.id);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The share click passes this row's model, captured at bind time.
        holder.ll_share.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                share(model, holder);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 转化为00月00日 00:00
     */
    public static String getPublishTime(String pTime) {
        if (TextUtils.isEmpty(pTime)) return "";
        Date date;
        try {
            date = DateUtils.Y_M_D_H_M_S.parse(pTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return DateUtils.M_D_H_M.format(date);
    }

    /**
     * Adds the media frame and image. Its iv_view_type field hides the parent's field of the same
     * name; both are looked up by the same id.
     */
    class ViewPointVideoViewHolder extends ViewWordsViewHolder {
        public FrameLayout lay_video;
        public ImageView iv_video;
        public ImageView iv_view_type;//音视频小图标

        public ViewPointVideoViewHolder(final View rootView) {
            super(rootView);
            lay_video = (FrameLayout) rootView.findViewById(R.id.lay_video);
            iv_video = (ImageView) rootView.findViewById(R.id.iv_video);
            iv_view_type = (ImageView) rootView.findViewById(R.id.iv_view_type);

        }
    }

    //图文观点
    public void setPicWordData(ViewPointVideoViewHolder holder, final MViewBaseModel viewBaseModel) {
        if (TextUtils.isEmpty(viewBaseModel.image)) {
            holder.lay_video.setVisibility(View.GONE);
        } else {
            Log.d("viewImage", "image=" + viewBaseModel.image);
            holder.lay_video.setVisibility(View.VISIBLE);
            holder.iv_view_type.setVisibility(View.GONE);
            if (viewBaseModel.image.startsWith("http")) {
                loadRoundImage(holder.iv_video, viewBaseModel.image, radius);
            } else {
                loadRoundImage(holder.iv_video, "http://img.example/140/" + viewBaseModel.image, radius);
            }
        }
    }

    //音频
    private void setAudioData(ViewPointVideoViewHolder holder, final MViewBaseModel view) {
        // The frame is shown even without an image, so audio rows always show the audio icon over
        // the placeholder.
        holder.lay_video.setVisibility(View.VISIBLE);
        holder.iv_view_type.setVisibility(View.VISIBLE);
        holder.iv_view_type.setImageResource(R.drawable.icon_audio);
        setMediaImage(holder, view);
    }

    //视频
    private void setVideoData(ViewPointVideoViewHolder holder, final MViewBaseModel view) {
        // Same as the audio case but with the video icon; the image choice is shared through
        // setMediaImage.
        holder.lay_video.setVisibility(View.VISIBLE);
        holder.iv_view_type.setVisibility(View.VISIBLE);
        holder.iv_view_type.setImageResource(R.drawable.icon_video);
        setMediaImage(holder, view);
    }

    /**
     * Prefers image, then falls back to cover_images. When both are empty, the placeholder and
     * error drawables from loadRoundImage fill the frame. Only image gets the host prefix for
     * relative paths; cover_images is used as given.
     */
    private void setMediaImage(ViewPointVideoViewHolder holder, MViewBaseModel view) {
        if (TextUtils.isEmpty(view.image)) {
            if (!TextUtils.isEmpty(view.cover_images)) {
                loadRoundImage(holder.iv_video, view.cover_images, radius);
            } else {
                loadRoundImage(holder.iv_video, view.cover_images, radius);
            }
        } else {
            if (view.image.startsWith("http")) {
                loadRoundImage(holder.iv_video, view.image, radius);
            } else {
                loadRoundImage(holder.iv_video, "http://img.example/140/" + view.image, radius);
            }

        }
    }


    /**
     * Looks each child view up once per inflated row, so binding can reuse the references without
     * searching the view tree again.
     */
    protected class ViewWordsViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        /**
         * 标题
         **/
        public TextView tv_viewpoint_title;

        /**
         * 发布时间
         **/
        public TextView tv_viewpoint_time;
        /**
         * 音视频类型图标
         **/
        public ImageView iv_view_type;
        /**
         * 发布状态
         **/
        public TextView tv_view_state;
        /**
         * 评论数
         **/
        public TextView tv_comment_num;

        public TextView tv_comment;
        /**
         * 点赞数
         **/
        public TextView tv_like_num;

        public TextView tv_like;

        public View ll_share;
        public View ll_comment_like;

        public ViewWordsViewHolder(final View rootView) {
            super(rootView);
            this.rootView = rootView;
            tv_viewpoint_title = (TextView) rootView.findViewById(R.id.tv_viewpoint_title);
            tv_viewpoint_time = (TextView) rootView.findViewById(R.id.tv_viewpoint_time);
            iv_view_type = (ImageView) rootView.findViewById(R.id.iv_view_type);
            tv_view_state = (TextView) rootView.findViewById(R.id.tv_view_state);
            tv_comment_num = (TextView) rootView.findViewById(R.id.tv_comment_num);
            tv_comment = (TextView) rootView.findViewById(R.id.tv_comment);
            tv_like_num = (TextView) rootView.findViewById(R.id.tv_like_num);
            tv_like = (TextView) rootView.findViewById(R.id.tv_like);
            ll_share = rootView.findViewById(R.id.ll_share);
            ll_comment_like=rootView.findViewById(R.id.ll_comment_like);
        }
    }

    /**
     * Glide ties the request to mContext. Loading into an ImageView cancels any earlier request on
     * that view, which keeps recycled rows from showing a late image meant for another item.
     */
    private void loadRoundImage(ImageView imageView, String url, int radius) {
        //圆角图片，加载中和失败时显示默认图
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, radius))
                .placeholder(R.drawable.bg_default_video).error(R.drawable.bg_default_video);
        Glide.with(mContext).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * 分享
     */
    private void share(MViewBaseModel model, ViewPointVideoViewHolder holder) {
        // The type switch has no effect on the result; every type builds the same share model.
        if (model == null) return;
        // An empty or null view_media_type counts as pic-words, as in binding.
        String type = TextUtils.isEmpty(model.view_media_type) ? TYPE_PIC_WORDS : model.view_media_type;
        switch (type) {
            case TYPE_AUDIO:
                break;
            case TYPE_PIC_WORDS:
                break;
            case TYPE_VIDEO:
                break;
        }
        VMShareModel shareModel = new VMShareModel();
        // With lcs info present, the title becomes the info's name, a full-width colon and the
        // viewpoint title; otherwise it is the viewpoint title alone.
        if (LcsUtil.getLcsInfo(mContext) != null) {
            shareModel.title = LcsUtil.getLcsInfo(mContext).name + "：" + model.title;
        } else {
            shareModel.title = model.title;
        }

        // The share link is built from the "view" kind, the viewpoint id and p_uid.
        shareModel.url = MiniProgramFactory.getMiniUrl("view", model.id, model.p_uid);
        // The click is shared only when a listener is set, and reported only when lcs info is
        // also available. The report passes name as the lcsId as well.
        if (shareListener != null) {
            if (LcsUtil.getLcsInfo(mContext) != null) {
                LcsReporter.reportClick(new LcsEvent().eventName("首页_分享").messageTitle(model.title)
                        .messageId(model.id).messageType("0").lcsId(LcsUtil.getLcsInfo(mContext).name)
                        .lcsName(LcsUtil.getLcsInfo(mContext).name));
            }
            shareListener.onShare(shareModel);
        }
    }

    /**
     * 点击进入详情
     */
    private void dealViewClick(final MViewBaseModel model) {
        // Routes by getType. "1", "2" and "3" show an uploading tip for status 2, open the post
        // page for a result for status 3, and otherwise open the detail page. "61" to "63" go to
        // turn2PostViewpointActivity. Any other type does nothing.
        String type = model.getType();
        switch (type) {
            case "1":
            case TYPE_AUDIO:
            case TYPE_VIDEO:
                if (model.getStatus() == 2) {
                    showTipDialog(mContext.getResources().getString(R.string.tip_uploading_record));
                } else if (model.getStatus() == 3) {
                    //发布页
                    turn2PostViewpointActivityForResult(model);
                } else {
                    //详情页
                    ActivityUtils.turn2ViewDtailActivity(mContext,model);
                }
                break;
            case "61":
            case "62":
            case "63":
                turn2PostViewpointActivity(model);
                break;
        }
    }

    /**
     * Passes the whole model as the "viewModel" extra. Inside MainActivity, the fragment tagged
     * tags[0] starts the page with request code 136, so that fragment receives the result. Any
     * other context starts it without a result.
     */
    private void turn2PostViewpointActivityForResult(MViewBaseModel model) {
        if (model != null) {
            Intent intent = new Intent(mContext, PostViewpointActivity.class);
            intent.putExtra("viewModel", model);
            if (mContext instanceof MainActivity) {
                Fragment fragment = ((MainActivity) mContext).getSupportFragmentManager().findFragmentByTag(((MainActivity) mContext).tags[0]);
                fragment.startActivityForResult(intent, 136);
            } else {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Each call creates and shows a new dialog, which closes on its OK button or on a touch
     * outside it.
     */
    private void showTipDialog(String tip) {
        materialDialog = new MaterialDialog(mContext);
        materialDialog.setCanceledOnTouchOutside(true).setTitle("提示").setMessage(tip)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        materialDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        materialDialog.show();
    }

    /**
     * Measures the text in pixels with the TextView's current paint, so the view's font size and
     * typeface apply.
     */
    private float getTextWidth(String text, TextView textView) {
        TextPaint paint = textView.getPaint();
        return paint.measureText(text);
    }

    /**
     * Requires mContext to be an Activity; any other context fails at the cast. Returns the
     * default display's width in pixels.
     */
    private int getScreenWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * For types "62" and "63", an upload in progress takes priority over status 2. Status 2 gives
     * the record tip for "62" and the video tip for "63".
     */
    private void turn2PostViewpointActivity(MViewBaseModel model) {
        String type = model.getType();
        if ("62".equals(type) && (model.isUpLoading != false || model.getStatus() == 2)) {
            if (model.isUpLoading != false) {
                showTipDialog(mContext.getResources().getString(R.string.tip_uploading_view));
            } else if (model.getStatus() == 2) {
                showTipDialog(mContext.getResources().getString(R.string.tip_uploading_record));
            }
        } else if ("63".equals(type) && (model.isUpLoading != false || model.getStatus() == 2)) {
            if (model.isUpLoading != false) {
                showTipDialog(mContext.getResources().getString(R.string.tip_uploading_view));
            } else if (model.getStatus() == 2) {
                showTipDialog(mContext.getResources().getString(R.string.tip_uploading_video));
            }
        } else {
            // All other cases open the post page with v_id parsed as a long, so a non-numeric v_id
            // throws NumberFormatException. Type "61", for instance, always comes here.
            Intent intent = new Intent(mContext, PostViewpointActivity.class);
            intent.putExtra("v_id", Long.parseLong(model.getV_id()));
            if (mContext instanceof MainActivity) {
                Log.i("TAG", "mcontent");
                Fragment fragment = ((MainActivity) mContext).getSupportFragmentManager().findFragmentByTag(((MainActivity) mContext).tags[0]);
                fragment.startActivityForResult(intent, 136);
            } else {
                mContext.startActivity(intent);
            }
        }
    }
}
