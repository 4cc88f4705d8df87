/*
 * Supplies the RecyclerView adapter hooks for a list of VideoBean items, choosing each row's view
 * type from the item's from field. Only type 0 gets a holder, and only that type is bound. A cover
 * click records the play time and title in VideoUtils, tells ListPlayLogic the new play position,
 * and fetches the play address by video_id. Playback through ListPlayLogic starts only when that
 * fetch succeeds. notifyItemChanged has an effect only after setAdapter has supplied the adapter.
 */
package com.sina.licaishiadmin.video.videoadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.provider.VideoData;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.video.DimensionUtils;
import com.sina.licaishiadmin.video.VideoUtils;
import com.sina.licaishiadmin.video.model.VideoModel;

import java.util.List;

public class VideoListIntermediary implements IRecyclerViewIntermediary {

    private Context context;
    /**
     * Held by reference as passed in, so the caller's later changes to the list are what the
     * adapter sees.
     */
    private List<VideoModel.VideoBean> mList;
    private RecyclerView.Adapter adapter;

    /**
     * View-type codes compared against each item's from field.
     */
    public static final int TYPE_LCS_PAGE = 0; // 理财师主页
    public static final int TYPE_LCS_PAGE_VIP = 1; // vip视频
    public static final int TYPE_HOME_PAGE = 2; // 首页

    public static final String VIDEO_TYPE_VIEW = "view";
    public static final String VIDEO_TYPE_DYNAMIC = "dynamic";

    private OnListListener onListListener;
    /**
     * Built in the constructor with this intermediary, and used to mark and start playback for a
     * row.
     */
    private ListPlayLogic mListPlayLogic;
    /**
     * Screen width read once in the constructor and then applied to every row's layoutBox.
     */
    private int mScreenUseW;


    public VideoListIntermediary(Context context, RecyclerView recyclerView, List<VideoModel.VideoBean> mList, int type) {
        this.context = context;
        this.mList = mList;
        this.mScreenUseW = ScreenUtils.getWidth(context);
        this.mListPlayLogic = new ListPlayLogic(context, recyclerView, this);
    }

    public void setOnListListener(OnListListener onListListener) {
        this.onListListener = onListListener;
    }

    public ListPlayLogic getListPlayLogic() {
        return mListPlayLogic;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rows of any other view type are left unbound.
        if (getItemViewType(position) == TYPE_LCS_PAGE) {
            // Sizing runs before renderView, so each reused row gets the fixed box size again.
            updateVH(holder);
            LcsPageVideoHolder pageVideoHolder = (LcsPageVideoHolder) holder;
            pageVideoHolder.renderView(context, mList.get(position), position);
            // A fresh listener is set on every bind. It ignores position1 and uses the position
            // captured here to pick the item.
            pageVideoHolder.setOnPlayclickListener(new LcsPageVideoHolder.onPlayListener() {
                @Override
                public void onplayclick(int position1) {
                    // Play time and title are stored in VideoUtils before the address request, so
                    // they are set even if the request fails.
                    VideoUtils.playTime = System.currentTimeMillis();
                    VideoUtils.title = mList.get(position).data.video_title;
                    // The play position is updated before the address is fetched, and playPosition
                    // runs only in onSuccess. The context must be an Activity for this cast.
                    updatePlayPosition(position);
                    VideoUtils.getVideoUrl(mList.get(position).data.video_id, (Activity) context, new VideoUtils.OnLoadListener() {
                        @Override
                        public void onSuccess(String url) {
                            mListPlayLogic.playPosition(position,url);
                            LcsReporter.report(new LcsEventClick().eventName("理财师主页_视频tab_视频播放"));
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
                }
            });
        }

    }

    /**
     * Sets the row box to the stored screen width and 200dp high, e.g. a 1080-pixel-wide screen
     * gives a 1080 × dp2px(200) box.
     */
    private void updateVH(RecyclerView.ViewHolder holder) {
        if (holder instanceof LcsPageVideoHolder) {
            LcsPageVideoHolder viewHolder = (LcsPageVideoHolder) holder;
            ViewGroup.LayoutParams cp = viewHolder.layoutBox.getLayoutParams();
            cp.width = mScreenUseW;
            cp.height = DimensionUtils.dp2px(context,200);
            viewHolder.layoutBox.setLayoutParams(cp);
        }
    }

    /**
     * Does nothing when no ListPlayLogic exists.
     */
    public void updatePlayPosition(int playPosition) {
        if (mListPlayLogic != null) {
            mListPlayLogic.updatePlayPosition(playPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_LCS_PAGE inflates item_lcs_page_video; other codes fall through to the null
        // return.
        switch (viewType) {
            case TYPE_LCS_PAGE:
                return new LcsPageVideoHolder(LayoutInflater.from(context).inflate(R.layout.item_lcs_page_video, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list reports type 0 here and a count of 0 below, so no row is ever requested.
        if (mList == null) {
            return TYPE_LCS_PAGE;
        }
        // The item's from code is the view type, e.g. from=0 selects LcsPageVideoHolder.
        return mList.get(position).from;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public VideoModel.VideoBean getItem(int position) {
        if (mList == null) {
            return null;
        }
        return mList.get(position);
    }

    /**
     * 刷新RecyclerView
     */
    public void notifyItemChanged(int position) {
        // Ignored until setAdapter has supplied an adapter.
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Title-click callback taking VideoData and a position.
     */
    public interface OnListListener {
        void onTitleClick(VideoData videoData, int position);
    }
}
