/*
 * Lists stock groups in a ListView, one row per MGroupModel, showing the group name and bolding
 * the row whose group_id matches the group that the stocks-group DAO reports as selected. The list
 * is held by reference, so callers change rows by changing that list and then notifying the
 * adapter.
 */
package com.sina.licaishiadmin.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.stock.db.DBManager;
import com.sina.licaishiadmin.stock.module.MGroupModel;
import com.sina.licaishiadmin.model.MStocksModel;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The empty list here is always replaced by the constructor argument, and getCount assumes
	 * that argument is not null.
	 */
	private List<MGroupModel> stringList = new ArrayList<>();
	private List<MStocksModel> stocklist = new ArrayList<>();

	public GroupAdapter(Context context,List<MGroupModel> stringList) {
		this.context = context;
		this.stringList = stringList;
	}

	@Override
	public int getCount() {
		return stringList.size();
	}

	@Override
	public Object getItem(int position) {
		return stringList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 1.有缓存(convertView) 2.减少查找工作(ViewHolder)
		ViewHolder viewHolder;
		View view;
		if (convertView == null) {
			viewHolder=new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_for_group_choice, null);
			viewHolder.stockname=(TextView)view.findViewById(R.id.stockgroup_choice_groupname);
			viewHolder.allowgroup = (TextView) view.findViewById(R.id.stockgroup_choice_allow_group);
			view.setTag(viewHolder);
		} else {
			view=convertView;
			viewHolder= (ViewHolder) convertView.getTag();
		}
		viewHolder.stockname.setText(stringList.get(position).group_name);//获取组名称
		String group_id = stringList.get(position).group_id;
		// The selected group is looked up again for every bound row, so a new selection shows on
		// the next redraw without rebuilding the adapter.
		MGroupModel selectGroup = DBManager.getInstance().getStocksGroupDao().isSelectGroup(context);
		// Bold is set in both branches because a recycled row keeps the paint state of the row it
		// last showed.
		if(selectGroup.group_id.equals(group_id)){
			viewHolder.stockname.getPaint().setFakeBoldText(true);
		} else {
			viewHolder.stockname.getPaint().setFakeBoldText(false);
		}
		return view;
	}

	private class ViewHolder {
		private TextView stockname, allowgroup;
	}
}
