/*
 * Shows planners (MUserModel) in search_lcs_item_with_time rows: avatar, name, company, a
 * related-count line, and an annual-rate line coloured by the rate's sign. The follow button is
 * made invisible at the start of every getView, although its label and icon are still set from
 * is_attention. The follow helpers run in a chain. dealAttention picks "del" or "add" from the
 * current flag, and plannerAttentionAction calls UserApi.userPlanner. On a true result it updates
 * the model flag, restyles the button through setAttentionState and shows a toast.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.UserApi;
import com.sina.licaishilibrary.model.MUserExtModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.StringUtil;
import com.pelrezo.framework.util.ToastUtil;

import java.text.DecimalFormat;

public class TopicLcsAdapter extends ListBaseAdapter<MUserModel> {

  private Context mContext;
  private LayoutInflater mInflater;
  private ImageLoader imageLoader;

  public TopicLcsAdapter(Context context) {
    mContext = context;
    mInflater = LayoutInflater.from(context);
    imageLoader = ImageLoader.getInstance();
  }


  @Override
  public View getView(int position, View view, ViewGroup parent) {
    SearchLcsHolder holder;
    if (view == null) {
      holder = new SearchLcsHolder();
      view = mInflater.inflate(R.layout.search_lcs_item_with_time, null);
      holder.iv_header = (ImageView) view.findViewById(R.id.iv_header);
      holder.tv_attention = (TextView) view.findViewById(R.id.tv_attention);
      holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
      holder.tv_position = (TextView) view.findViewById(R.id.tv_position);
      holder.tv_view_ask_num = (TextView) view.findViewById(R.id.tv_view_ask_num);
      holder.tv_plan_info = (TextView) view.findViewById(R.id.tv_plan_info);
      holder.rl_lcs = (RelativeLayout) view.findViewById(R.id.rl_lcs);
      holder.view_top_line = view.findViewById(R.id.view_top_line);
      view.setTag(holder);
    } else {
      holder = (SearchLcsHolder) view.getTag();
    }

    // This is set before the null-item check, so the button stays hidden even on rows whose item
    // is null.
    holder.tv_attention.setVisibility(View.INVISIBLE); // 隐藏右侧关注按钮

    final MUserModel item = getItem(position);
    if (item != null) {
      final String avatar = item.getImage();
      // related_num is the count shown, highlighted and placed into the lcs_relation_count string
      // resource.
      int askNumber = item.getRelated_num();

      if (!StringUtil.isEmpty(avatar)) {
        imageLoader.displayImage(avatar, holder.iv_header,
                FConstants.radiu_90_options);
      } else {
        holder.iv_header.setImageResource(R.drawable.avatar_default);
      }
      holder.tv_name.setText(item.getName());
      holder.tv_position.setText(item.getCompany_name());

      // is_attention 1 means already followed, so the button offers "remove" in grey; any other
      // value offers "add" in the accent colour.
      if (1 == item.getIs_attention()) {
        holder.tv_attention.setText(Html.fromHtml(StringUtil.stringToColor("移除", "#808080")));
        holder.tv_attention.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_rm_attention_lcs, 0, 0);
      } else {
        holder.tv_attention.setText(Html.fromHtml(StringUtil.stringToColor("添加", "#ea5a3d")));
        holder.tv_attention.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_attention_lcs, 0, 0);
      }

      // 提问数
      holder.tv_view_ask_num.setText(Html.fromHtml(mContext.getString(R.string.lcs_relation_count, StringUtil.stringToColor(String.valueOf(askNumber), "#ea5a3d"))));
      // 收益率
      MUserExtModel plannerInfo = item.getPlanner_ext_info();
      // Without extended planner info the rate line falls back to plain "0.00%".
      if (plannerInfo != null) {
        // The rate is treated as a fraction: 0.1234 times 100 formats with "0.00" as "12.34%", and
        // -0.05 becomes "-5.00%". Positive and negative values get different highlight colours,
        // while exactly zero is shown uncoloured.
        float yearRate = plannerInfo.getPln_year_rate();
        DecimalFormat df = new DecimalFormat("0.00");
        if (yearRate > 0f) {
          holder.tv_plan_info.setText(Html.fromHtml(mContext.getString(R.string.lcs_topic_profile, StringUtil.stringToColor(df.format(yearRate * 100) + "%", "#ea5a3d"))));
        } else if (yearRate < 0f) {
          holder.tv_plan_info.setText(Html.fromHtml(mContext.getString(R.string.lcs_topic_profile, StringUtil.stringToColor(df.format(yearRate * 100) + "%", "#08c991"))));
        } else {
          holder.tv_plan_info.setText(mContext.getString(R.string.lcs_topic_profile, "0.00%"));
        }

      } else {
        holder.tv_plan_info.setText(mContext.getString(R.string.lcs_topic_profile, "0.00%"));
      }

      // Only the first row shows the top divider; the else branch resets it on recycled rows.
      if (position == 0) {
        holder.view_top_line.setVisibility(View.VISIBLE);
      } else {
        holder.view_top_line.setVisibility(View.GONE);
      }

      // The listener gets both the item and this row's button, so a follow change can update the
      // matching model and view.
      holder.tv_attention.setOnClickListener(new BtnAttentionClickListener(item, holder.tv_attention));
    }

    return view;
  }


  class BtnAttentionClickListener implements View.OnClickListener {
    private MUserModel userModel;
    private TextView tv_attention;

    public BtnAttentionClickListener(MUserModel userModel, TextView tv_attention) {
      this.userModel = userModel;
      this.tv_attention = tv_attention;
    }

    @Override
    public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      NBSActionInstrumentation.onClickEventExit();
    }
  }

  private void dealAttention(MUserModel item, TextView tv_attention) {
    // The current flag picks the operation: 1 sends "del" and anything else sends "add".
    if (1 == item.getIs_attention()) {
      this.plannerAttentionAction("del", item, tv_attention);
    } else {
      this.plannerAttentionAction("add", item, tv_attention);
    }
  }

  private void plannerAttentionAction(final String opt, final MUserModel userModel, final TextView tv_attention) {
    // The adapter's simple class name goes to the request as its first argument, together with the
    // planner's p_uid and the operation.
    UserApi.userPlanner(TopicLcsAdapter.class.getSimpleName(), userModel.getP_uid(), opt, new UIDataListener<Boolean>() {
      @Override
      public void onSuccess(Boolean bool) {
        // Only a true result changes anything; false leaves the model and button as they were, and
        // onFailure does nothing, so a failed request keeps the old state silently.
        if (bool) {
          if ("add".equals(opt)) {
            // The model flag is updated along with the button, so a later rebind in getView and
            // the next dealAttention see the new state.
            userModel.setIs_attention(1); // 是否关注，1是，0否
            setAttentionState(1, tv_attention);
            // The toast uses the application instance from LCSApp rather than the adapter's
            // context.
            ToastUtil.showMessage(LCSApp.getInstance(), "已添加私人理财师");
          }
          if ("del".equals(opt)) {
            userModel.setIs_attention(0); // 是否关注，1是，0否
            setAttentionState(0, tv_attention);
            ToastUtil.showMessage(LCSApp.getInstance(), "已取消私人理财师");
          }
        }
      }

      @Override
      public void onFailure(int errNo, String message) {
      }
    });
  }

  /**
   * Uses the same flag-to-label mapping as getView, so the button looks the same whether it was
   * styled by a bind or by a server reply.
   */
  private void setAttentionState(int isAttention, TextView tv_attention) {
    if (1 == isAttention) {
      tv_attention.setText(Html.fromHtml(StringUtil.stringToColor("移除", "#808080")));
      tv_attention.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_rm_attention_lcs, 0, 0);

    } else {
      tv_attention.setText(Html.fromHtml(StringUtil.stringToColor("添加", "#ea5a3d")));
      tv_attention.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_attention_lcs, 0, 0);
    }
  }

  private void turn2LcsActivity(MUserModel item) {

  }


  /**
   * Caches the row's child views, including the follow button, between rebinds.
   */
  class SearchLcsHolder {
    View view_top_line;
    ImageView iv_header;
    TextView tv_attention; // 关注
    TextView tv_name;
    TextView tv_position;
    TextView tv_view_ask_num;
    TextView tv_plan_info;
    RelativeLayout rl_lcs;
  }
}
