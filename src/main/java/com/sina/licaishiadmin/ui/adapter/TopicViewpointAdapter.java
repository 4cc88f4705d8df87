/*
 * Binds each MViewModel in the list to a row built from item_msg_viewpoint_trend. The row shows
 * the title, summary, package name, read count and formatted time, plus the author's avatar, name,
 * organization and industry. getView inflates a row only when no recycled view is supplied, keeps
 * its child views in a ViewpointHolder stored as the view's tag, and reuses that holder otherwise.
 * Empty avatar, name or organization values fall back to a default drawable or "--". Each bind
 * attaches new UserClickListener instances to the package label and the planner block, each
 * carrying the row's model and an INDEX_ constant.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.StringUtil;

/**
 * 用于加载最新观点
 * 
 */
public class TopicViewpointAdapter extends ListBaseAdapter<MViewModel> {
	/**
	 * Used to resolve the read_count string resource when formatting the read number.
	 */
	private Context mContext;
	/**
	 * Created once from mContext so every row inflation reuses the same inflater.
	 */
	private LayoutInflater mInflater;
	private Handler mHandler;
	/**
	 * ImageLoader singleton used to load planner avatars.
	 */
	private ImageLoader imageLoader;

	// 观点详情
	public static final int INDEX_VIEWPOINT_DETAIL = 1;

	// 观点包详情
	public static final int INDEX_VIEWPOINT_PKG_DETAIL = 2;

	// 理财师详情
	public static final int INDEX_PLAN_PLANNER = 3;

	public TopicViewpointAdapter(Context context, Handler handler) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mHandler = handler;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewpointHolder mViewHolder = null;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// children are looked up once; later binds of the same view skip findViewById.
		if (convertView == null) {
			mViewHolder = new ViewpointHolder();
			convertView = mInflater.inflate(R.layout.item_msg_viewpoint_trend, null);

			mViewHolder.mTrendTitleTextView = (TextView) convertView.findViewById(R.id.tv_title);
			mViewHolder.mTrendContentTextView = (TextView) convertView.findViewById(R.id.tv_content);
			mViewHolder.mViewpointPkgTextView = (TextView) convertView.findViewById(R.id.tv_point_bag);
			mViewHolder.mTrendReadNumTextView = (TextView) convertView.findViewById(R.id.tv_read);
			mViewHolder.mDealTimeTextView = (TextView) convertView.findViewById(R.id.tv_time);

			mViewHolder.mPlannerAvatarImageView = (ImageView) convertView.findViewById(R.id.img_avatar);
			mViewHolder.mPlannerNameTextView = (TextView) convertView.findViewById(R.id.tv_name);
			mViewHolder.mPlannerOrganizationTextView = (TextView) convertView.findViewById(R.id.tv_commpany);
			mViewHolder.mIndustryTextView = (TextView) convertView.findViewById(R.id.tv_ind_name);

			mViewHolder.mViewpointTrendItemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_look_point);
			mViewHolder.mPlannerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_planner_info);

			// The else branch reads this tag back; without it a recycled view would yield a null
			// holder.
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewpointHolder) convertView.getTag();
		}

		MViewModel mViewModel = (MViewModel) getItem(position);
		// A null item returns the view without rebinding any field.
		if (mViewModel != null) {
			String title = mViewModel.getTitle();
			String summary = mViewModel.getSummary();
			String packageName = mViewModel.getPkg_name();
			String image = mViewModel.getP_image();
			String name = mViewModel.getP_name();
			String company = mViewModel.getP_company_name();
			String industry = mViewModel.getInd_name();
			String dealTime = mViewModel.getP_time_first();
			String clickNum = mViewModel.getClick();

			mViewHolder.mTrendTitleTextView.setText(title);
			mViewHolder.mTrendContentTextView.setText(summary);

			mViewHolder.mViewpointPkgTextView.setText(packageName);

			// clickNum must parse as a decimal integer, because Integer.valueOf throws
			// NumberFormatException otherwise; a null or empty value shows 0.
			if (!StringUtil.isEmpty(clickNum)) {
				// The parsed count goes through SinaLcsUtil.NumberFormat and is turned into a
				// string to fill the read_count template.
				mViewHolder.mTrendReadNumTextView.setText(mContext.getString(R.string.read_count, SinaLcsUtil.NumberFormat(Integer.valueOf(clickNum).intValue()) + ""));
			} else {
				mViewHolder.mTrendReadNumTextView.setText(mContext.getString(R.string.read_count, 0 + ""));
			}
			mViewHolder.mDealTimeTextView.setText(LcsUtil.formatTimeline(dealTime));

			// An empty URL sets the default avatar directly, which also replaces any image a
			// recycled row was still showing.
			if (!StringUtil.isEmpty(image)) {
				imageLoader.displayImage(image, mViewHolder.mPlannerAvatarImageView, FConstants.radiu_90_options);
			} else {
				mViewHolder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
			}

			if (!StringUtil.isEmpty(name)) {
				mViewHolder.mPlannerNameTextView.setText(name);
			} else {
				mViewHolder.mPlannerNameTextView.setText("--");
			}

			if (!StringUtil.isEmpty(company)) {
				mViewHolder.mPlannerOrganizationTextView.setText(company);
			} else {
				mViewHolder.mPlannerOrganizationTextView.setText("--");
			}

			mViewHolder.mIndustryTextView.setText(industry);

			// Listeners are replaced on every bind, so a recycled row never reports the model of
			// the item it showed before.
			mViewHolder.mViewpointPkgTextView.setOnClickListener(new UserClickListener(mViewModel, INDEX_VIEWPOINT_PKG_DETAIL));
			mViewHolder.mPlannerLayout.setOnClickListener(new UserClickListener(mViewModel, INDEX_PLAN_PLANNER));
		}
		return convertView;
	}

	/**
	 * Holds one row's child views; one instance is created per inflated row.
	 */
	private class ViewpointHolder {
		private RelativeLayout mViewpointTrendItemLayout;
		private TextView mTrendTitleTextView;
		private TextView mTrendContentTextView;
		private TextView mViewpointPkgTextView;
		private TextView mTrendReadNumTextView;
		private TextView mDealTimeTextView;
		private RelativeLayout mPlannerLayout;
		private ImageView mPlannerAvatarImageView;
		private TextView mPlannerNameTextView;
		private TextView mPlannerOrganizationTextView;
		private TextView mIndustryTextView;
	}

	/**
	 * Captures the row's model and the INDEX_ constant of the clicked target at bind time.
	 */
	private class UserClickListener implements View.OnClickListener {
		private MViewModel mViewModel;
		private int index;

		public UserClickListener(MViewModel mPlanner, int index) {
			this.mViewModel = mPlanner;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
		}
	}
}
