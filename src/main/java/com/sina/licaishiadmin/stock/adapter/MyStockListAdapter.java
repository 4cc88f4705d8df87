/*
 * Binds MOptionalModel quotes to rows that show title, code, current price and a rate button, plus
 * a red dot when last_sub_time is later than read_relation_time. The tag field picks what the
 * button shows: percent change, change amount or total market value. Each setter stamps its
 * constant on the button's view tag. Tapping the button posts an EventBus MessageEvent with code
 * 1000010 that names the next mode in the cycle UP_RADE → CLOSE_RADE → ALL_DATA → UP_RADE. The
 * adapter does not switch modes by itself; the mode changes only through setTagForUp.
 */
package com.sina.licaishiadmin.stock.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.NumberFormatUtil;
import com.pelrezo.framework.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 市场搜索结果listview的适配器
 *
 */
public class MyStockListAdapter extends BaseAdapter {
	/**
	 * These strings are both the values for tag and the button view tags read by the click
	 * listener, so they must stay distinct.
	 */
	public static final String UP_RADE = "涨跌幅";
	public static final String ALL_DATA = "总市值";
	public static final String CLOSE_RADE = "涨跌额";
	private Context context;
	private List<MOptionalModel> datas;
	private ListView swipeMenuListView;
	/**
	 * Starts in percent-change mode. A value other than the three constants makes getView leave
	 * the price and button as the recycled row had them.
	 */
	private String tag = UP_RADE;

	/**
	 * 确定item的view类型
	 */
	@Override
	public int getItemViewType(int position) {
		MOptionalModel item = getItem(position);
		// Rows go into two recycle pools depending on whether LCSApp.userOptionalList contains the
		// item, which relies on MOptionalModel's equals. getViewTypeCount returns 2 so that types
		// 0 and 1 are both valid.
		return LCSApp.userOptionalList.contains(item) ? 1 : 0;
	}

	/**
	 * 返回view类型的数量
	 * 是否在用户自选列表中,分别对应不同的type
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public MyStockListAdapter(Context context, List<MOptionalModel> datas) {
		super();
		this.context = context;
		this.datas = datas;
	}

	/**
	 * Does not notify, so call notifyDataSetChanged afterwards to redraw visible rows in the new
	 * mode.
	 */
	public void setTagForUp(String tag) {
		this.tag = tag;
	}

	public MyStockListAdapter(Context context, List<MOptionalModel> list,
			ListView swipeMenuListView) {
		this(context, list);
		this.swipeMenuListView = swipeMenuListView;
	}

	/**
	 * Copies into the existing list in place, so a caller holding that list sees the change.
	 * Nothing happens when the adapter was built with a null list, and passing the adapter's own
	 * list empties it before the copy.
	 */
	public void refreshData(List<MOptionalModel> datas) {
		if (this.datas != null) {

			this.datas.clear();
			this.datas.addAll(datas);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Appends to the end of the list and ignores null. Unlike refreshData, it assumes the
	 * adapter's list is not null.
	 */
	public void addData(List<MOptionalModel> datas) {
		if (datas != null) {
			this.datas.addAll(datas);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public MOptionalModel getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 1.有缓存(convertView) 2.减少查找工作(ViewHolder)
		final ViewHolder holder;
		View view;
		if (convertView == null) {
			holder=new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.buy_listview_item, null);
			holder.tv_stock_name = (TextView) view.findViewById(R.id.tv_stock_name);
			holder.tv_stock_code = (TextView) view.findViewById(R.id.tv_stock_code);
			holder.tv_current_price = (TextView) view.findViewById(R.id.tv_current_price);
			holder.btn_rate = (Button) view.findViewById(R.id.btn_rate);
			holder.iv_red_circle = (ImageView) view.findViewById(R.id.iv_red_circle);
			view.setTag(holder);
		} else {
			view=convertView;
			holder= (ViewHolder) convertView.getTag();
		}

		final MOptionalModel mOptionalModel = datas.get(position);
		if(mOptionalModel != null) {

			holder.tv_stock_name.setText(TextUtils.isEmpty(mOptionalModel.getTitle()) ? "--"
					: mOptionalModel.getTitle());
			if (mOptionalModel.getName() != null) {
				// The code view shows getName without its first two characters, for example
				// "ab600" becomes "600".
				holder.tv_stock_code.setText(mOptionalModel.getName().substring(2));
			}

			// Each setter fills both the price text and the button for its mode.
			if (tag.equals(UP_RADE)) {
				setQhIndex(holder.tv_current_price, holder.btn_rate, mOptionalModel);
			} else if (tag.equals(CLOSE_RADE)) {
				setProCloseIndex(holder.tv_current_price, holder.btn_rate, mOptionalModel);
            } else if (tag.equals(ALL_DATA)) {
                setAllData(holder.tv_current_price, holder.btn_rate, mOptionalModel);
            }

		}
        String last_sub_time = mOptionalModel.getLast_sub_time();
        String read_relation_time = mOptionalModel.getRead_relation_time();
        SimpleDateFormat format = DateUtils.Y_M_D_H_M_S;
        // An empty last_sub_time or the all-zero timestamp means there is nothing new, so the dot
        // is hidden.
        if (TextUtils.isEmpty(last_sub_time)|| "0000-00-00 00:00:00".equals(last_sub_time)) {
            holder.iv_red_circle.setVisibility(View.INVISIBLE);
        }else {
            try {
                // Both times are parsed with DateUtils.Y_M_D_H_M_S. The dot shows only when the
                // last time is strictly later, so equal times hide it, and a parse failure also
                // hides it.
                long lastTime = format.parse(last_sub_time).getTime();
                long readTime = format.parse(read_relation_time).getTime();
                if (lastTime > readTime) {
                    holder.iv_red_circle.setVisibility(View.VISIBLE);
                }else {
                    holder.iv_red_circle.setVisibility(View.INVISIBLE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                holder.iv_red_circle.setVisibility(View.INVISIBLE);
            }
        }
		// The listener reads the button's view tag, not the adapter's tag field, so it moves on
		// from the mode this row was drawn in; a row drawn as CLOSE_RADE posts ALL_DATA.
		holder.btn_rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (holder.btn_rate.getTag().toString().equals(UP_RADE)) {
					EventBus.getDefault().post(new MessageEvent(1000010, CLOSE_RADE));
				} else if(holder.btn_rate.getTag().toString().equals(CLOSE_RADE)){
					EventBus.getDefault().post(new MessageEvent(1000010, ALL_DATA));
                }else if(holder.btn_rate.getTag().toString().equals(ALL_DATA)){
                    EventBus.getDefault().post(new MessageEvent(1000010, UP_RADE));
                }
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		return view;
	}

    /**
     * Market-value mode takes its text from getAll_rate, formatted by
     * NumberFormatUtil.formatMarketValue, but takes its red, green or gray color from the sign of
     * getDrift_rate. Any exception, including an unparsable drift rate, goes to the catch, which
     * shows gray "--" for both views.
     */
    private void setAllData(TextView tv_current_price, Button btn_rate, MOptionalModel mOptionalModel) {
        if(mOptionalModel != null) {
            btn_rate.setTag(ALL_DATA);
            Resources resources = LCSApp.getInstance().getResources();
            try {
                String qh_rate = mOptionalModel.getAll_rate();
                if(!TextUtils.isEmpty(qh_rate)) {
                    float f = Float.parseFloat(mOptionalModel.getDrift_rate());
                    String current_price = mOptionalModel.getCur_price();
                    // Only the exact string "0.0" counts as no value: the button shows gray "--"
                    // while the price still shows. "0" or "0.00" are formatted like any other
                    // value.
                    if("0.0".equals(qh_rate)){
                        btn_rate.setText("--");
                        btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_gray_btn));
                        tv_current_price.setText(current_price);
                    } else {
                        if(f > 0) {
                            btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_red_btn));
                        } else if(f < 0) {
                            btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_green_btn));
                        } else {
                            // With zero change an empty price becomes "--". With a positive or
                            // negative change the price is shown as it is.
                            if(StringUtil.isEmpty(current_price)){
                                current_price = "--";
                            }
                            btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_gray_btn));
                        }

                        // A stock that is not normal shows the status text from
                        // SinaLcsUtil.getStockInfo instead of the value. When that text is "停牌",
                        // the value and price are still shown. Either way the button turns gray.
                        if(SinaLcsUtil.isStockNormal(mOptionalModel)){
                            btn_rate.setText(NumberFormatUtil.formatMarketValue(qh_rate));
                            tv_current_price.setText(current_price);
                        } else {
                            String stockInfo = SinaLcsUtil.getStockInfo(mOptionalModel);
                            if("停牌".equals(stockInfo)){
                                btn_rate.setText(NumberFormatUtil.formatMarketValue(qh_rate));
                                tv_current_price.setText(current_price);
                            } else {
                                tv_current_price.setText("--");
                                btn_rate.setText(SinaLcsUtil.getStockInfo(mOptionalModel));
                            }

                            btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_gray_btn));
                        }
                    }
                } else {
                    // With no market value the button is gray and the price is "--". The button
                    // shows "--" for a normal stock, or the status text unless that text is "停牌".
                    btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_gray_btn));
                    tv_current_price.setText("--");
                    if(SinaLcsUtil.isStockNormal(mOptionalModel)){
                        btn_rate.setText("--");
                    } else {
                        String stockInfo = SinaLcsUtil.getStockInfo(mOptionalModel);
                        if(!"停牌".equals(stockInfo)) {
                            btn_rate.setText(SinaLcsUtil.getStockInfo(mOptionalModel));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_gray_btn));
                tv_current_price.setText("--");
                btn_rate.setText("--");
            }
        }
    }

    /**
     * Change-amount mode takes both text and color from getDrift_date. A positive value gets a
     * leading "+", so "0.35" becomes "+0.35", and a negative value keeps its own "-". A parse
     * error goes to the catch, which shows gray "--".
     */
    private void setProCloseIndex(TextView tv_current_price, Button btn_rate, MOptionalModel mOptionalModel) {
		if(mOptionalModel != null) {
			btn_rate.setTag(CLOSE_RADE);
			Resources resources = LCSApp.getInstance().getResources();
			try {
				String pre_close = mOptionalModel.getDrift_date();
				if(!TextUtils.isEmpty(pre_close)) {
					float f = Float.parseFloat(mOptionalModel.getDrift_date());
					String current_price = mOptionalModel.getCur_price();
					if(f > 0) {
						btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_red_btn));
						pre_close = "+" + pre_close;
					} else if(f < 0) {
						btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_green_btn));
					} else {
						if(StringUtil.isEmpty(current_price)){
							current_price = "--";
						}
						btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_gray_btn));
					}

					if(SinaLcsUtil.isStockNormal(mOptionalModel)){
						btn_rate.setText(pre_close);
						tv_current_price.setText(current_price);
					} else {
						// The button shows the status text, and the price is kept only when the
						// status is "停牌".
						btn_rate.setText(SinaLcsUtil.getStockInfo(mOptionalModel));
						if("停牌".equals(SinaLcsUtil.getStockInfo(mOptionalModel))){
							tv_current_price.setText(current_price);
						} else {
							tv_current_price.setText("--");
						}
						btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_gray_btn));
					}
				} else {
					btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_gray_btn));
					tv_current_price.setText("--");
					if(SinaLcsUtil.isStockNormal(mOptionalModel)){
						btn_rate.setText("--");
					} else {
						btn_rate.setText(SinaLcsUtil.getStockInfo(mOptionalModel));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_gray_btn));
				tv_current_price.setText("--");
				btn_rate.setText("--");
			}
		}
	}

	/**
	 * Percent mode follows the same flow as setProCloseIndex but reads getDrift_rate and appends
	 * "%". So "1.2" gives a red "+1.2%", "-0.5" gives a green "-0.5%", and "0" gives a gray "0%".
	 */
	private void setQhIndex(TextView current_price, Button btn_rate, MOptionalModel mOptionalModel) {
		if(mOptionalModel != null) {
			btn_rate.setTag(UP_RADE);
			Resources resources = LCSApp.getInstance().getResources();
			try {
				String qh_rate = mOptionalModel.getDrift_rate();
				if(!TextUtils.isEmpty(qh_rate)) {
					float f = Float.parseFloat(mOptionalModel.getDrift_rate());
					String cur_price = mOptionalModel.getCur_price();
					if(f > 0) {
						btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_red_btn));
						qh_rate = "+" + qh_rate;
					} else if(f < 0) {
						btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_green_btn));
					} else {
						if(StringUtil.isEmpty(cur_price)){
							cur_price = "--";
						}
						btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_gray_btn));
					}

					if(SinaLcsUtil.isStockNormal(mOptionalModel)){
						btn_rate.setText(qh_rate + "%");
						current_price.setText(cur_price);
					} else {
						btn_rate.setText(SinaLcsUtil.getStockInfo(mOptionalModel));
						if("停牌".equals(SinaLcsUtil.getStockInfo(mOptionalModel))){
							current_price.setText(cur_price);
						} else {
							current_price.setText("--");
						}
						btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_gray_btn));
					}
				} else {
					btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_gray_btn));
					current_price.setText("--");
					if(SinaLcsUtil.isStockNormal(mOptionalModel)){
						btn_rate.setText("--");
					} else {
						btn_rate.setText(SinaLcsUtil.getStockInfo(mOptionalModel));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_stock_gray_btn));
				current_price.setText("--");
				btn_rate.setText("--");
			}
		}
	}

	private class ViewHolder {
		private TextView tv_stock_name,tv_stock_code,tv_current_price;
		private Button btn_rate;
		private ImageView iv_red_circle;
	}
}
