/*
 * Shows one market comment card with the planner's avatar, name, tag, summary and comment text.
 * onBind fills the views from a comment bean, or hides the whole card when the bean is null.
 * Tapping the live label reports a click and opens the page described by the bean's router.
 * Tapping the comment or "more" reports a click and opens a MarketCommentDialog through the
 * FragmentManager. Only the Context-based constructor sets that FragmentManager.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEventClick;
import com.sina.lcs.aquote.home.fragment.MarketCommentDialog;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.view.LiveLottieImageViewGroup;

public class MarketCommentVH
  extends RecyclerView.ViewHolder
{
  /**
   * Set only by the two-argument constructor; the "more" dialog is shown with it, so a holder
   * built from a bare view has none.
   */
  FragmentManager mFragmentManager;
  private RelativeLayout rv_content;
  private LiveLottieImageViewGroup iv_avatar;
  private TextView tv_lcs_name;
  private TextView tv_lcs_tag;
  private TextView tv_lcs_brief;
  private TextView tv_lcs_live;
  private TextView tv_comment;
  private TextView tv_more;
  
  public MarketCommentVH(View view)
  {
    super(view);
    this.rv_content = ((RelativeLayout)view.findViewById(R.id.rv_content));
    this.iv_avatar = ((LiveLottieImageViewGroup)view.findViewById(R.id.iv_avatar));
    this.tv_lcs_name = ((TextView)view.findViewById(R.id.tv_lcs_name));
    this.tv_lcs_tag = ((TextView)view.findViewById(R.id.tv_lcs_tag));
    this.tv_lcs_brief = ((TextView)view.findViewById(R.id.tv_lcs_brief));
    this.tv_lcs_live = ((TextView)view.findViewById(R.id.tv_lcs_live));
    this.tv_comment = ((TextView)view.findViewById(R.id.tv_comment));
    this.tv_more = ((TextView)view.findViewById(R.id.tv_more));
  }
  
  public MarketCommentVH(Context context, FragmentManager fragmentManager)
  {
    // Inflated without a parent, so the layout root's own layout_ attributes are not applied.
    this(LayoutInflater.from(context).inflate(R.layout.item_market_comment, null));
    this.mFragmentManager = fragmentManager;
  }
  
  public void hide()
  {
    // GONE, so the hidden card takes no space in the list.
    this.itemView.setVisibility(View.GONE);
  }
  
  public void show()
  {
    this.itemView.setVisibility(View.VISIBLE);
  }
  
  public void onBind(final NHSStockModel.MarketCommentBean bean)
  {
    // Holders are recycled, so show() below is needed to undo a hide() left from an earlier null
    // bind.
    if (bean == null)
    {
      hide();
      return;
    }
    show();
    // Both values default to "" and take only non-empty planner fields; with no planner_info both
    // stay "", and the click reports send them as they are.
    String plannerName = "";
    String plannerId;
    if (bean.getPlanner_info() != null)
    {
      plannerId = plannerName;
      if (!TextUtils.isEmpty(bean.getPlanner_info().getPlanner_id())) {
        plannerId = bean.getPlanner_info().getPlanner_id();
      }
      if (!TextUtils.isEmpty(bean.getPlanner_info().getName())) {
        plannerName = bean.getPlanner_info().getName();
      }
    }
    else
    {
      plannerId = plannerName;
    }
    if (bean.getPlanner_info() != null) {
      // The avatar is loaded only when planner_info exists.
      LcsImageLoader.loadCircleImage(this.iv_avatar.getImageView(), bean.getPlanner_info().getImage());
    }
    this.tv_lcs_name.setText(plannerName);
    this.tv_lcs_tag.setText(bean.getTag());
    this.tv_lcs_brief.setText(bean.getPlanner_info() != null ? bean.getPlanner_info().getShort_summary() : "");
    this.tv_comment.setText(bean.getContent());
    // Final copies let the anonymous listeners capture the id and name as they were at bind time.
    final String id = plannerId;
    final String name = plannerName;
    // The listener is replaced on every bind, so it always refers to the current bean.
    this.tv_lcs_live.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The click is reported before the router check, so it is counted even when no page opens.
        new LcsEventClick().eventName("行情_市场点评_看直播").lcsId(id).lcsName(name).report();
        NHSStockModel.RouterBean router = bean.getRouter();
        // Navigation needs a router whose type and relation_id are both non-empty; they are passed
        // on in the Bundle under those same keys.
        if ((router == null) || (TextUtils.isEmpty(router.getType())) || (TextUtils.isEmpty(router.getRelation_id()))) {
          return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", router.getType());
        bundle.putString("relation_id", router.getRelation_id());
        QuotationHelper.getInstance().getNavigator().turnToBannerClick(MarketCommentVH.this.itemView.getContext(), bundle, 0, "");
      }
    });
    View.OnClickListener listener = new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        new LcsEventClick().eventName("行情_市场点评_更多").lcsId(id).lcsName(name).report();
        if (bean == null) {
          return;
        }
        // The dialog is added under this class's simple name as its fragment tag.
        MarketCommentDialog.Companion.build(bean).show(MarketCommentVH.this.mFragmentManager, MarketCommentVH.this.getClass().getSimpleName());
      }
    };
    // The comment text and the "more" label share one listener, so both open the same dialog and
    // report the same event.
    this.tv_comment.setOnClickListener(listener);
    this.tv_more.setOnClickListener(listener);
  }
}
