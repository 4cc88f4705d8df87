/*
 * Binds circle messages that share one card layout for three message kinds (view, ask and package)
 * and opens the matching detail screen when the card is tapped. renderData reads msg_type, fills
 * the type label, title and content, and stores the sub-model as the card's tag. The click
 * listener set up in the constructor reads that tag back and branches on its runtime class. The
 * tag is the only state passed from binding to clicking, so a card with no tag opens nothing. Long
 * presses on the card go to the base class's listener.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.view.RelativeInclude;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.MPkgBaseModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.HashMap;
import java.util.Map;

public class CircleDetailPKGViewHolder extends CircleDetailBaseViewHolder {

    public CircleDetailPKGViewHolder(Context context, int itemViewId, ViewGroup parent) {
        super(context, itemViewId, parent);
        // The row root is set up as a RelativeInclude only when the inflated view is one. The card
        // lookup below is cast without such a check, so the card layout has to be a
        // RelativeInclude.
        if (mItemView instanceof RelativeInclude) {
            RelativeInclude rootView = (RelativeInclude) mItemView;
            rootView.setAnchorLayoutId(R.id.fl_circle_detail_content);
            rootView.setCustomLayoutId(R.id.rl_circle_detail_item_card);
        }
        RelativeInclude rootView = (RelativeInclude) getView(R.id.rl_circle_detail_item_card);
        rootView.setAnchorLayoutId(R.id.fl_circle_detail_card_content);
        rootView.setCustomLayoutId(R.id.tv_circle_detail_item_content);
        setOnClickListener(R.id.rl_circle_detail_item_card, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The map is built on each tap and carries only the keys of the branch taken, for
                // example v_id, title and summary for a view.
                Map<String, Object> input = new HashMap<>();
                try {
                    Object object = v.getTag();
                    // Branching is by instanceof on the tag. A null tag, or a class that matches
                    // none of the three branches, falls through and nothing happens.
                    if (object instanceof MViewModel) {
                        MViewModel model = (MViewModel) object;
                        input.put("v_id", model.getId());
                        input.put("title", model.getTitle());
                        input.put("summary", model.getSummary());
                        CircleUtils.getCircleProtocol(CircleDetailPKGViewHolder.this.getContext()).turn2Activity(CircleDetailPKGViewHolder.this.getContext(), CircleEnum.VIEW_DETAIL, input);
                        // Tracking runs after navigation and sends the item id with this circle's
                        // mC_id. Package taps send no tracking event.
                        ModuleProtocolUtils.getSensorEvent(context).circle_view(model.getId(), mC_id);

                    } else if (object instanceof MAskModel) {
                        MAskModel model = (MAskModel) object;
                        input.put("q_id", model.getQ_id());
                        // Appending to an empty string turns the status into a String before it
                        // goes into the map.
                        input.put("status", model.getStatus() + "");
                        CircleUtils.getCircleProtocol(CircleDetailPKGViewHolder.this.getContext()).turn2Activity(CircleDetailPKGViewHolder.this.getContext(), CircleEnum.ASK_DETAIL, input);
                        ModuleProtocolUtils.getSensorEvent(context).circle_ask(model.getQ_id(), mC_id);

                    } else if (object instanceof MPkgModel) {
                        MPkgModel model = (MPkgModel) object;
                        input.put("pkg_id", model.getPkg_id());
                        CircleUtils.getCircleProtocol(CircleDetailPKGViewHolder.this.getContext()).turn2Activity(CircleDetailPKGViewHolder.this.getContext(), CircleEnum.PKG_DETAIL, input);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setOnLongClickListener(R.id.rl_circle_detail_item_card, getOnLongClickListener());
    }

    @Override
    public void renderData(MCircleMSGModel model) {
        super.renderData(model);
        TextView typeTv = (TextView) getView(R.id.tv_circle_detail_item_type);
        TextView titleTv = (TextView) getView(R.id.tv_circle_detail_item_title);
        TextView contentTv = (TextView) getView(R.id.tv_circle_detail_item_content);
        ViewGroup cardView = (ViewGroup) getView(R.id.rl_circle_detail_item_card);
        // Only these three exact msg_type strings are handled. Any other type leaves the label,
        // title, content and tag as they were.
        if (model.msg_type.equals("LCSG:IM:VIEW")) {
            contentTv.setMaxLines(3);
            typeTv.setText("观点");
            MViewBaseModel viewModel = model.getDiscussion_view();
            // A null sub-model leaves the title, content and tag unchanged, so a reused holder
            // keeps the previous message's card data and tag.
            if (viewModel != null) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(viewModel.getTitle());
                contentTv.setTextColor(getContext().getResources().getColor(R.color.color_grey));
                contentTv.setText(viewModel.getSummary());
                cardView.setTag(viewModel);
            }


        } else if (model.msg_type.equals("LCSG:IM:ASK")) {
            contentTv.setMaxLines(2);
            typeTv.setText("问答");
            MAskModel askModel = model.getDiscussion_ask();
            if (askModel != null) {
                // INVISIBLE rather than GONE hides the title but keeps its space in the layout.
                // Ask cards show only the question content, in black.
                titleTv.setVisibility(View.INVISIBLE);
                contentTv.setTextColor(getContext().getResources().getColor(R.color.lcs_black));
                contentTv.setText(askModel.getContent());
                cardView.setTag(askModel);
            }
        } else if (model.msg_type.equals("LCSG:IM:PKG")) {
            contentTv.setMaxLines(3);
            // The package label depends on the app source: values 3 and 4 get one label, and every
            // other value gets the other.
            if(ModuleProtocolUtils.getAppSource(mContext) == 3 || ModuleProtocolUtils.getAppSource(mContext) == 4){
                typeTv.setText("锦囊");
            }else{
                typeTv.setText("观点包");

            }
            MPkgBaseModel pkgModel = model.getDiscussion_package();
            if (pkgModel != null) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(pkgModel.getTitle());
                contentTv.setTextColor(getContext().getResources().getColor(R.color.color_grey));
                contentTv.setText(pkgModel.getSummary());
                cardView.setTag(pkgModel);
            }
        }


    }
}
