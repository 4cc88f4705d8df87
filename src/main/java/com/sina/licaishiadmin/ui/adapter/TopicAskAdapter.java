/*
 * Lists questions (MAskModel) from the ListBaseAdapter data in item_topic_ask rows, each showing
 * the question text, the answerer's avatar, name and company, and the formatted answer time. Each
 * row has two clickable areas. A click does not navigate here; it sends a Message to the Handler
 * given by the owner, with what set to INDEX_ASK_DETAIL or INDEX_PLANNER_PAGE and obj set to the
 * row's model. The owner's handler decides what follows.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MAskModel;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.StringUtil;

public class TopicAskAdapter extends ListBaseAdapter<MAskModel> {

  private Handler mHandler;
  private Context mContext;
  private LayoutInflater mInflater;
  private ImageLoader imageLoader;
  /**
   * Message codes that the owner's Handler has to switch on to tell a question click from a click
   * on the answerer.
   */
  public final static int INDEX_ASK_DETAIL = 1;
  public final static int INDEX_PLANNER_PAGE = 2;

  /**
   * Every click is sent through the handler, so it must not be null.
   */
  public TopicAskAdapter(Context context, Handler handler) {
    this.mContext = context;
    mInflater = LayoutInflater.from(context);
    this.mHandler = handler;
    imageLoader = ImageLoader.getInstance();
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    AskHolder holder;
    if (view == null) {
      holder = new AskHolder();
      view = mInflater.inflate(R.layout.item_topic_ask, null);
      holder.mTopLine = view.findViewById(R.id.view_top_line);
      holder.mAskTextView = (TextView) view.findViewById(R.id.tv_ask_content);
      holder.mPlannerAvatarImageView = (ImageView) view.findViewById(R.id.iv_planner_avatar);
      holder.mPlannerNameTextView = (TextView) view.findViewById(R.id.tv_planner_name);
      holder.mPlannerCompanyTextView = (TextView) view.findViewById(R.id.tv_planner_company);
      holder.mAskTimeTextView = (TextView) view.findViewById(R.id.tv_time);

      // 点击进入回答者页面，点击进入问题详情页面
      holder.mAskLayout = (LinearLayout) view.findViewById(R.id.ll_ask);
      holder.mPlannerLayout = (LinearLayout) view.findViewById(R.id.ll_planner);
      view.setTag(holder);
    } else {
      holder = (AskHolder) view.getTag();
    }

    final MAskModel item = getItem(position);
    if (item != null) {
      final String question = item.getContent();
      String avatar = item.getP_image();
      String name = item.getP_name();
      String company = item.getP_company_name();
      String time = item.getAnswer_time();

      holder.mAskTextView.setText(question);
      // An empty avatar URL sets the default avatar, which also clears the image left over from
      // the row's previous use.
      if (!StringUtil.isEmpty(avatar)) {
        imageLoader.displayImage(avatar, holder.mPlannerAvatarImageView, FConstants.radiu_90_options);
      } else {
        holder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
      }
      holder.mPlannerNameTextView.setText(name);
      holder.mPlannerCompanyTextView.setText(company);
      // The answer time is shown through LcsUtil.formatTimeline, not as the raw string.
      holder.mAskTimeTextView.setText(LcsUtil.formatTimeline(time));

      // 进入提问详情页面
      holder.mAskLayout.setOnClickListener(new UserClickListener(item, INDEX_ASK_DETAIL));
      // 进入回答人页面
      holder.mPlannerLayout.setOnClickListener(new UserClickListener(item, INDEX_PLANNER_PAGE));
    }
    return view;
  }

  private class AskHolder {
    public View mTopLine;
    public TextView mAskTextView;
    public ImageView mPlannerAvatarImageView;
    public TextView mPlannerNameTextView;
    public TextView mPlannerCompanyTextView;
    public TextView mAskTimeTextView;
    public LinearLayout mAskLayout;
    public LinearLayout mPlannerLayout;
  }

  private class UserClickListener implements View.OnClickListener {
    private MAskModel askModel;
    private int index;

    public UserClickListener(MAskModel askModel, int index) {
      this.askModel = askModel;
      this.index = index;
    }

    @Override
    public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      // The Message carries the index as what and the model reference as obj; the handler receives
      // the same object the adapter holds.
      Message msg = new Message();
      msg.what = index;
      msg.obj = askModel;
      mHandler.sendMessage(msg);
      NBSActionInstrumentation.onClickEventExit();
    }
  }
}
