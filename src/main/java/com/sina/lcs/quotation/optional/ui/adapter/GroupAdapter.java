/*
 * Backs a list view of stock groups, inflating one row per MGroupModel and showing its group_name.
 * The row whose group_id equals the adapter's group id has its name drawn in fake bold. Rows are
 * recycled through a ViewHolder stored in the view's tag.
 */
package com.sina.lcs.quotation.optional.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MGroupModel;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter {
	private Context mContext;
	private String mGroupId;
	private List<MGroupModel> mStockList = new ArrayList<>();

	public GroupAdapter(Context context, String groupId, List<MGroupModel> data) {
		mContext = context;
		mGroupId = groupId;
		// Keeps the caller's list itself rather than a copy, so changes to that list show once the
		// list view is told to refresh.
		mStockList = data;
	}

	public GroupAdapter(Context context, List<MGroupModel> data) {
		mContext = context;
		mStockList = data;
	}


	@Override
	public int getCount() {
		return mStockList.size();
	}

	@Override
	public Object getItem(int position) {
		return mStockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_group_choice_item, null);
			vh.stockname = (TextView) convertView.findViewById(R.id.stockgroup_choice_groupname);
			vh.allowgroup = (TextView) convertView.findViewById(R.id.stockgroup_choice_allow_group);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.stockname.setText(mStockList.get(position).group_name);


		String group_id = mStockList.get(position).group_id;

		// Bold is set to true or false on every bind, so a recycled row never keeps bold from an
		// earlier group. With no group id (the second constructor), no row is bold.
		vh.stockname.getPaint().setFakeBoldText(mGroupId != null && mGroupId.equals(group_id));
		return convertView;
	}

	private class ViewHolder {
		private TextView stockname;
		private TextView allowgroup;
	}
}
