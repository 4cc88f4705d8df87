/*
 * Binds a list of StockTradeItem rows to a three-column row layout, reusing rows through a
 * ViewHolder kept in each view's tag. Each row shows a name (for StockFiveTrade items) or a time,
 * then a price and a volume. The price colour comes from the item's getColor, which is given
 * lastPrice; notifyDataSetChanged(double) stores that price before redrawing.
 */
package com.sina.licaishi_library.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.licaishi_library.stock.model.StockFiveTrade;
import com.sina.licaishi_library.stock.model.StockTradeItem;
import com.sina.licaishi_library.stock.util.SinaUtils;
import com.sina.licaishilibrary.R;

import java.util.List;

/**
 * 交易明细适配器
 *
 */
public class StockTradeListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater = null;
	private List<StockTradeItem> mList = null;
	/**
	 * Stays 0 until notifyDataSetChanged(double) is called; each item's getColor receives it to
	 * choose the price colour.
	 */
	private double lastPrice = 0;
	/**
	 * Scales only the first column; it stays 1.0 unless the three-argument constructor is given 1
	 * or more.
	 */
	private float textP = 1.0f;

	/**
	 * @param context
	 * @param List
	 *            数据源
	 */
	public StockTradeListAdapter(Context context, List<StockTradeItem> List) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is held by reference, so later changes to it appear after a
		// notifyDataSetChanged call.
		mList = List;
	}

	/**
	 * @param context
	 * @param List
	 *            数据源
	 * @param textP
	 *            文本大小比例
	 */
	public StockTradeListAdapter(Context context, List<StockTradeItem> List, float textP) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = List;
		// Values below 1 are ignored: 0.8 leaves textP at 1.0, while 1.2 is kept.
		if (textP >= 1) {
			this.textP = textP;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public StockTradeItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its four views are looked up once; recycled rows take the
		// holder from the tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.pankou_item, null);

			holder.v_Line = convertView.findViewById(R.id.PanKouItem_Line);
			holder.tv_1 = (TextView) convertView.findViewById(R.id.PanKouItem_1);
			holder.tv_2 = (TextView) convertView.findViewById(R.id.PanKouItem_2);
			holder.tv_3 = (TextView) convertView.findViewById(R.id.PanKouItem_3);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setItem(holder, position);

		return convertView;
	}

	/**
	 * 设置数据
	 * 
	 * @param holder
	 * @param position
	 */
	private void setItem(ViewHolder holder, int position) {
		StockTradeItem model = this.getItem(position);
		// StockFiveTrade rows show a name and toggle a separator; other rows show the trade time
		// and leave the separator as it is.
		if (model instanceof StockFiveTrade) {
			holder.tv_1.setText(SinaUtils.getSizeSpannable(((StockFiveTrade) model).getName(), textP));
			// Row 0 never shows the line; for example, if rows 4 and 5 differ in type, row 5 shows
			// it.
			if (position > 0 && model.getType() != this.getItem(position - 1).getType()) {
				holder.v_Line.setVisibility(View.VISIBLE);
			} else
				holder.v_Line.setVisibility(View.GONE);
		} else {
			holder.tv_1.setText(SinaUtils.getSizeSpannable(model.getTime(), textP));
		}

		// Price and volume use scale 1, so textP never affects them.
		holder.tv_2.setText(SinaUtils.getSizeSpannable(model.getStringPrice(), 1));
		holder.tv_3.setText(SinaUtils.getSizeSpannable(model.getStringVolume(), 1));
		holder.tv_2.setTextColor(model.getColor(mContext, lastPrice));
	}

	private class ViewHolder {
		View v_Line;
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
	}

	/**
	 * 刷新适配器
	 * 
	 * @param lastPrice
	 */
	public void notifyDataSetChanged(double lastPrice) {
		// Stored before the refresh so the getView calls it triggers already see the new price.
		this.lastPrice = lastPrice;
		notifyDataSetChanged();
	}
}
