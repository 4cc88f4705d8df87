/*
 * Renders an image chat message as a bubble-shaped picture and opens it full screen on tap.
 * renderData loads either the first remote media entry or a local file path, and stores a full URL
 * string as the item view's tag. The click handler reads that tag back and passes it to the photo
 * viewer, so each render must run before a tap can find the right image.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.android.uilib.view.RelativeInclude;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.MediaModel;
import com.sina.licaishiadmin.ui.fragment.PhotoViewFragment;
import com.pelrezo.framework.ui.widget.BubbleImageView;

public class CircleDetailImageViewHolder extends CircleDetailBaseViewHolder {

    public CircleDetailImageViewHolder(Context context, int viewType, ViewGroup parent) {
        super(context, viewType, parent);
        if (mItemView instanceof RelativeInclude) {
            RelativeInclude relativeInclude = (RelativeInclude) mItemView;
            relativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
            relativeInclude.setCustomLayoutId(R.id.iv_circle_detail_image);
        }
        // The try covers only registering the two listeners. Code inside onClick runs later, at
        // tap time, outside this block.
        try {
            setOnClickListener(R.id.iv_circle_detail_image, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A missing tag opens the viewer with an empty string. The context is cast to
                    // AppCompatActivity to reach its fragment manager.
                    PhotoViewFragment
                            .newInstance(itemView.getTag() != null ? (String) itemView.getTag() : "")
                            .show(((AppCompatActivity) mContext).getSupportFragmentManager(), PhotoViewFragment.class.getSimpleName());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            getView(R.id.iv_circle_detail_image).setOnLongClickListener(getOnLongClickListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void renderData(MCircleMSGModel model) {
        super.renderData(model);
        BubbleImageView imageView = getView(R.id.iv_circle_detail_image);
        // The bubble mask is white for left-side messages and pink otherwise, and the placeholder
        // is shared by both.
        int res = mIsLeft
                ? R.drawable.lcs_circle_detail_pop_white
                : R.drawable.lcs_circle_detail_pop_pink;
        // Remote media wins over a local path. A local path is used only when the media list is
        // null or empty.
        if (model.getMedia_list() != null && model.getMedia_list().size() > 0) {
            // The image view gets the URL exactly as stored. Only the tag passed to the viewer
            // gets the host prefix below.
            imageView.load(model.getMedia_list().get(0).url, res, R.drawable.lcs_circle_detail_placeholder);
            String url = model.getMedia_list().get(0).url;
            // Any URL containing "http" anywhere is kept as is. Otherwise a relative path such as
            // "a/b.jpg" gets the fixed media host prefix in front.
            if (!url.contains("http")) {
                url = "http://s3.media.example/" + model.getMedia_list().get(0).url;
            }
            itemView.setTag(url);
        } else if (!TextUtils.isEmpty(model.localMediaUrl)) {
            imageView.loadLocal(model.localMediaUrl, res, R.drawable.lcs_circle_detail_placeholder);
            itemView.setTag("file://" + model.localMediaUrl);
        }

    }
}
