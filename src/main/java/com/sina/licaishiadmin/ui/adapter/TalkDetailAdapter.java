/*
 * Renders a list of MTalkModel comments into item_talk_detail rows, reusing each inflated row
 * through a holder kept in the view's tag. For every row it fills in the avatar, name, time and
 * content. The user type decides whether the flag icon and company name appear, and the comment
 * type decides which restricted-visibility notice the content is compared with. Content equal to
 * that notice is redrawn as plain coloured text; anything else goes through ExpsParser for
 * expression spans and gets URL click handling from LcsUtil.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MTalkModel;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.ExpsParser;
import com.pelrezo.framework.util.StringUtil;

import java.util.List;

public class TalkDetailAdapter extends BaseAdapter {
  private Context mContext;
  private LayoutInflater mInflater;
  private List<MTalkModel> mList;
  private ImageLoader imageLoader;

  public TalkDetailAdapter(Context context, List<MTalkModel> data) {
    this.mContext = context;
    this.mList = data;
    mInflater = LayoutInflater.from(context);
    imageLoader = ImageLoader.getInstance();
  }


  @Override
  public int getCount() {
    // A null list gives an empty list view instead of throwing.
    return mList == null ? 0 : mList.size();
  }

  @Override
  public Object getItem(int i) {
    return mList.get(i) == null ? null : mList.get(i);
  }

  @Override
  public long getItemId(int i) {
    // The row position doubles as the item id.
    return i;
  }


  @Override
  public View getView(int position, View view, ViewGroup parent) {
    TalkDetailHolder holder;
    if (view == null) {
      holder = new TalkDetailHolder();
      view = mInflater.inflate(R.layout.item_talk_detail, null);
      holder.mAvatarImageView = (ImageView) view.findViewById(R.id.iv_comment_avatar);
      holder.iv_lcs_flag = (ImageView) view.findViewById(R.id.iv_lcs_flag);
      holder.mNameTextView = (TextView) view.findViewById(R.id.tv_comment_name);
      holder.mCompanyTextView = (TextView) view.findViewById(R.id.tv_comment_organization);
      holder.mFloorTextView = (TextView) view.findViewById(R.id.tv_comment_floor);
      holder.mTimeTextView = (TextView) view.findViewById(R.id.tv_comment_time);
      holder.mCommentTextView = (TextView) view.findViewById(R.id.tv_comment_content);
      view.setTag(holder);
    } else {
      holder = (TalkDetailHolder) view.getTag();
    }
    // A null item skips all binding, so a recycled row keeps whatever it showed last.
    final MTalkModel item = (MTalkModel) getItem(position);
    if (item != null) {
      final String cmnType = item.getCmn_type();
      // The plan-wording notice is the default for cmn_type "1", null or any unknown value; only
      // "2" switches to the viewpoint-package wording. The HTML-wrapped form is what the raw
      // content is compared with further down.
      String content = "本条说说仅限购买该计划的用户可见~";
      String ctColor = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
      if (cmnType != null) {
        switch (cmnType) {
          case "1":
            break;
          case "2":
            ctColor = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
            content = "本条说说仅限购买该观点包的用户可见~";
            break;
        }
      }

      imageLoader.displayImage(item.getImage(), holder.mAvatarImageView, FConstants.radiu_90_options);

      holder.mNameTextView.setText(item.getName());
      // 仅类型2显示标记和机构名
      if (item.getU_type() != null) {
        switch (item.getU_type()) {
          case "1":
          case "3":
            holder.iv_lcs_flag.setVisibility(View.GONE);
            holder.mCompanyTextView.setText("");
            break;
          case "2":
            holder.iv_lcs_flag.setVisibility(View.VISIBLE);
            holder.mCompanyTextView.setText(item.getCompany());
            break;
        }
      }

      // The floor label is hidden on every bound row.
      holder.mFloorTextView.setVisibility(View.GONE);
      holder.mTimeTextView.setText(item.getC_time_fmt());
      // A case-insensitive match with the HTML notice means the content is the
      // restricted-visibility message, so only the plain notice text is shown, recoloured, instead
      // of the server markup.
      if (ctColor.equalsIgnoreCase(item.getContent())) {
        holder.mCommentTextView.setText(Html.fromHtml(StringUtil.stringToColor(content, "#ec940e")));
      } else {
        // The cast assumes the parser returns a SpannableString; any other CharSequence type would
        // throw ClassCastException here.
        SpannableString span = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(mContext, item.getContent());
        holder.mCommentTextView.setText(span);
        LcsUtil.setURLClickEvent(holder.mCommentTextView, view);
      }
    }

    return view;
  }


  /**
   * Caches the row's child views so recycled rows skip the findViewById lookups.
   */
  private class TalkDetailHolder {
    public ImageView mAvatarImageView;
    public ImageView iv_lcs_flag;
    public TextView mNameTextView;
    public TextView mCompanyTextView;
    public TextView mFloorTextView;
    public TextView mTimeTextView;
    public TextView mCommentTextView;
  }
}
