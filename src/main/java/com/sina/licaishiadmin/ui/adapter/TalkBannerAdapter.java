/*
 * Backs a ViewPager banner in which each page is a caller-supplied ImageView, paired by index with
 * the TalkTopModel at the same position, so the two lists are read in parallel and must line up.
 * instantiateItem loads the image whose URL is kept in the view's tag, or a default drawable when
 * there is none. It then adds the view to the container and attaches a click handler that
 * dispatches on the model's type string to one of the turn2* navigation helpers. destroyItem
 * removes the same view again, so the pages reuse the given views rather than creating new ones.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.activity.DetailActivity;
import com.sina.licaishiadmin.ui.activity.LinkDetailActivity;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.pelrezo.framework.util.StringUtil;

import java.util.List;

public class TalkBannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<ImageView> imageViews;
    private ImageLoader imageLoader;
    private List<TalkTopModel> talkTopModels;

    /**
     * Keeps the given lists by reference without copying, so the page count and per-page lookups
     * read whatever those lists hold at the time of the call.
     */
    public TalkBannerAdapter(Context context, List<ImageView> imageViews, List<TalkTopModel> talkTopModels) {
        this.mContext = context;
        this.imageViews = imageViews;
        this.talkTopModels = talkTopModels;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // The page count comes from the image list alone; if talkTopModels is shorter,
        // instantiateItem throws at the model lookup for the extra positions.
        return imageViews == null ? 0 : imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches only its
        // own view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The tag carries the image URL; a null or empty tag falls back to the default banner
        // drawable, and the appended empty string turns the tag object into a String.
        if (imageView.getTag() != null && !imageView.getTag().equals("")) {
            imageLoader.displayImage(imageView.getTag() + "", imageView);
        } else {
            imageView.setImageResource(R.drawable.default_banner);
        }
        // The same ImageView instance is added every time, so destroyItem must have removed it
        // first; addView on a view that still has a parent throws.
        container.addView(imageView);

        // The model fields are copied into finals that the click listener captures, so a click
        // uses the values read when the page was instantiated.
        final String type = talkTopModels.get(position).getType();
        final String relation_id = talkTopModels.get(position).getRelation_id();
        final String title = talkTopModels.get(position).getTitle();
        final String summary = talkTopModels.get(position).getSummary();
        final String url = talkTopModels.get(position).getUrl();
        final String android = talkTopModels.get(position).getAndroid();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A switch on a null type string throws NullPointerException when clicked; "text",
                // "plan" and "comment", and any unmatched value, do nothing.
                switch (type) {
                    case "text": {
                        break;
                    }
                    case "view": {
                        turn2ViewDetailActivity(relation_id, title);
                        break;
                    }
                    case "package": {
                        turn2PkgDetailActivity(relation_id);
                        break;
                    }
                    case "topic": {
                        turn2TalkTopicDetailActivity(relation_id);
                        break;
                    }

                    case "plan": {
                        break;
                    }
                    case "ask": {
                        turn2AskDetailActivity(relation_id);
                        break;
                    }
                    case "link": {
                        turn2LinkDetailActivity(url, title, summary);
                        break;
                    }
                    case "comment": {
                        break;
                    }
                    case "list": {
                        // "list" pages navigate only when the android field is non-empty.
                        if (!StringUtil.isEmpty(android))
                            turn2PlanCollectActivity(android);
                        break;
                    }
                    case "broker": {
                        turn2BrokerListActivity();
                        break;
                    }
                }
                // Closes the enter/exit pair opened at the start of onClick.
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return imageView;
    }

    private void turn2BrokerListActivity() {
    }

    private void turn2LinkDetailActivity(String url, String title, String summary) {
        // The link page receives the URL under "base_url", together with the title and summary
        // taken from the banner model.
        Intent intent = new Intent(mContext, LinkDetailActivity.class);
        intent.putExtra("base_url", url);
        intent.putExtra("title", title);
        intent.putExtra("summary", summary);
        mContext.startActivity(intent);
    }

    private void turn2PlanCollectActivity(String planId) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Mirrors instantiateItem by removing the view for this position, which lets it be added
        // again later.
        container.removeView(imageViews.get(position));
    }

    private void turn2TalkTopicDetailActivity(String topicId) {
    }

    // 跳转到提问详情
    private void turn2AskDetailActivity(String aid) {
        // DetailActivity is shared with the view detail page; here it gets type 2, UIType 1,
        // isOwner true and a MAskModel carrying only the id, set as both q_id and id.
        Intent intent = new Intent(mContext, DetailActivity.class);
        final MAskModel askModel = new MAskModel();
        askModel.setQ_id(aid);
        askModel.setId(aid);
        intent.putExtra("isOwner", true);
        intent.putExtra("askModel", askModel);
        intent.putExtra("type", 2);
        intent.putExtra("UIType", 1);
        mContext.startActivity(intent);
    }

    // 跳转到包详情
    private void turn2PkgDetailActivity(String showID) {
        ActivityUtils.turn2PackDetailActivity(mContext, showID);
    }

    // 跳转到视角详情
    private void turn2ViewDetailActivity(String showId, String title) {
        // View detail passes the id as "v_id" with type 1, which is how DetailActivity's extras
        // differ from the ask case.
        Intent intent = new Intent(mContext, DetailActivity.class);
        intent.putExtra("v_id", showId);
        intent.putExtra("title", title);
        intent.putExtra("type", 1);
        mContext.startActivity(intent);
    }
}
