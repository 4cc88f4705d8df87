/*
 * Shows stock search results, each row giving the name, the symbol with its first two characters
 * dropped, and either the add_or_add or the add_or_not marker, chosen by the result's status.
 * Tapping a row's add area reports that stock to a registered StockAddingListener, but only for
 * results whose status is not 1. The listener decides what adding means, and nothing happens when
 * no listener is set.
 */
package com.sina.licaishiadmin.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.lcs.aquote.home.model.ASerachResultModel;

import java.util.List;

/** 个股搜索结果adpater */
public class MyStockASearchAdapter extends BaseAdapter {

	/**
	 * 加自选监听
	 */
	public void setStockAddingListener(
			StockAddingListener stockAddingListener) {
		this.stockAddingListener = stockAddingListener;
	}

	/** 添加自选 */
	public interface StockAddingListener {
		/**
		 * The adapter calls this only for rows whose status is not 1, so status always arrives as
		 * false; ei is the result's ei turned into a string, and position is the row index.
		 */
		void checkAdding(boolean status, String symbol, String name, String ei, int position);
	}

	private Context context;
	private List<ASerachResultModel> datas;
	public StockAddingListener stockAddingListener;

	public MyStockASearchAdapter(Context context,
			List<ASerachResultModel> datas) {
		super();
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list instead of failing.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 1.有缓存(convertView) 2.减少查找工作(ViewHolder)
		final ViewHolder viewHolder;
		View view;
		if (convertView == null) {
			viewHolder=new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_for_optional_selected, null);
			viewHolder.tv_stock=(TextView)view.findViewById(R.id.tv_stock);
			viewHolder.tv_stock_new = (TextView) view.findViewById(R.id.tv_stock_number);
			viewHolder.add_or_not_root = (RelativeLayout) view.findViewById(R.id.add_or_not_root);
			viewHolder.add_or_not = (TextView) view.findViewById(R.id.add_or_not);
			viewHolder.add_or_add = (TextView) view.findViewById(R.id.add_or_add);
			view.setTag(viewHolder);
		} else {
			view=convertView;
			viewHolder= (ViewHolder) convertView.getTag();
		}

		final ASerachResultModel stock = datas.get(position);
		if(stock != null) {
			viewHolder.tv_stock.setText(TextUtils.isEmpty(stock.getName()) ? "--"
					: stock.getName());
			// The code falls back to "--" when the name is empty, not when the symbol is empty.
			viewHolder.tv_stock_new
					.setText(TextUtils.isEmpty(stock.getName()) ? "--"
							: subtwo(stock.getSymbol()).toUpperCase());
			// Status 1 shows add_or_add and hides add_or_not, and any other value does the
			// reverse. Both views are set every time because the row may be recycled.
			if (stock.getStatus()==1){
				viewHolder.add_or_not.setVisibility(View.GONE);
				viewHolder.add_or_add.setVisibility(View.VISIBLE);
			}else {
				viewHolder.add_or_not.setVisibility(View.VISIBLE);
				viewHolder.add_or_add.setVisibility(View.GONE);
			}
			// A new listener is attached on every bind so that it captures this row's stock and
			// position, not those of the row the view last showed.
			viewHolder.add_or_not_root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The NBSActionInstrumentation enter and exit calls wrap the click body as a
					// pair, so any early return added inside must still reach the exit call.
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if(stockAddingListener != null){
						if(stock.getStatus() != 1){
							stockAddingListener.checkAdding(stock.getStatus() == 1,
									stock.getSymbol(),
									stock.getName(),stock.getEi() + "",position);
						}
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
		return view;
	}

	/**
	 * Drops the first two characters, so "ab1234" gives "1234" and "ab" gives "". A null or
	 * one-character input is returned unchanged.
	 */
	public String subtwo(String from) {
		if (from != null && from.length() > 1) {
			return from.substring(2);
		}
		return from;
	}

	private class ViewHolder {
		private TextView tv_stock,tv_stock_new;
		private RelativeLayout add_or_not_root;
		private TextView add_or_not,add_or_add;
	}
}
