/*
 * Shows a three-tab market summary card inside a RecyclerView row. Each tab header shows a
 * headline figure, and a pager below it shows the matching page view. The constructor builds the
 * three page views, fills them from a JSON snapshot kept in shared preferences, and installs a
 * listener that those views call back with their headline values. onBind hands each section of a
 * MarketContentModel to its page view. The listener then writes the header text and recolors the
 * tabs. Tab taps and setCurSelectedPage share curSelectedPosition, which sets both the visible
 * page and the header colors.
 */
package com.sina.lcs.aquote.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.pelredex.LcsEventClick;
import com.sina.lcs.aquote.home.view.BeiXiangView;
import com.sina.lcs.aquote.home.view.OutInView;
import com.sina.lcs.aquote.home.view.UpDownView;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MarketContentModel;
import com.sina.lcs.quotation.view.NumberTextView;
import com.pelrezo.framework.util.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QuotationCommentPublishVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Preference key whose stored JSON is parsed into a MarketContentModel to fill the card before
     * live data is bound; this class only reads it.
     */
    public static final String BXZJ_CACHE_DATA = "bxzj_cache_data";
    /**
     * Index of the selected tab and pager page, from 0 to 2. The value listener reads it again
     * after each update so the colors keep matching the selection.
     */
    private int curSelectedPosition = 0;

    /**
     * Each flag turns true the first time its section arrives non-null in onBind and is never
     * reset, so a later bind with that section missing leaves the old page data in place.
     */
    private boolean hasBeixiang = false;
    private boolean hasRiseFail = false;
    private boolean hasInOut = false;
    /** tab背景 **/
    private View rlTabOne;
    private ImageView ivTabBgOne;
    private NumberTextView dataView11;
    private TextView unitView1;
    private ImageView ivTriangle1;
    private TextView tvTabTitle1;

    private View rlTabTwo;
    private ImageView ivTabBgTwo;
    private NumberTextView dataView21;
    private NumberTextView dataView22;
    private ImageView ivTriangle2;
    private TextView tvTabTitle2;
    private TextView tvVs;

    private View rlTabThree;
    private ImageView ivTabBgThree;
    private NumberTextView dataView31;
    private TextView unitView3;
    private ImageView ivTriangle3;
    private TextView tvTabTitle3;
    /**
     * 对应的view列表
     */
    private List<View> quotationViews;

    private NoScrollViewPager noScrollViewPager;
    private BeiXiangView beiXiangView;
    private UpDownView upDownView;
    private OutInView outInView;
    private OnTabValueChangeListener valueChangeListener;
    /**
     * Inflates the row, wires the three tab headers to onClick, and builds the page views in the
     * order that fixes the tab indices: north-bound is 0, rise/fall is 1 and in/out is 2.
     */
    public QuotationCommentPublishVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotation_comment_publish, parent, false));

        rlTabOne = itemView.findViewById(R.id.rl_tab_one);
        ivTabBgOne = itemView.findViewById(R.id.iv_tab_bg_one);
        dataView11 = itemView.findViewById(R.id.nt_data_one_one);
        unitView1 = itemView.findViewById(R.id.tv_unit_one);
        ivTriangle1 = itemView.findViewById(R.id.iv_triangle_one);
        tvTabTitle1 = itemView.findViewById(R.id.tv_tab_title_one);
        rlTabTwo = itemView.findViewById(R.id.rl_tab_two);
        ivTabBgTwo = itemView.findViewById(R.id.iv_tab_bg_two);
        dataView21 = itemView.findViewById(R.id.nt_data_two_one);
        dataView22 = itemView.findViewById(R.id.nt_data_two_two);
        ivTriangle2 = itemView.findViewById(R.id.iv_triangle_two);
        tvTabTitle2 = itemView.findViewById(R.id.tv_tab_title_two);
        tvVs = itemView.findViewById(R.id.tv_vs);
        rlTabThree = itemView.findViewById(R.id.rl_tab_three);
        ivTabBgThree = itemView.findViewById(R.id.iv_tab_bg_three);
        dataView31 = itemView.findViewById(R.id.nt_data_three_one);
        unitView3 = itemView.findViewById(R.id.tv_unit_three);
        ivTriangle3 = itemView.findViewById(R.id.iv_triangle_three);
        tvTabTitle3 = itemView.findViewById(R.id.tv_tab_title_three);
        rlTabOne.setOnClickListener(this);
        rlTabTwo.setOnClickListener(this);
        rlTabThree.setOnClickListener(this);


        noScrollViewPager = itemView.findViewById(R.id.sp_quotation);
        noScrollViewPager.setCanSroll(false);

        // A view's position in this list is the tab index used by the adapter, setCurSelectedPage
        // and the listener. Adding a page therefore also needs a new header and matching branches
        // in updateTabUIStatus.
        quotationViews = new ArrayList<>();
        beiXiangView = new BeiXiangView(itemView.getContext());
        quotationViews.add(beiXiangView);
        upDownView = new UpDownView(itemView.getContext());
        quotationViews.add(upDownView);
        outInView = new OutInView(itemView.getContext());
        quotationViews.add(outInView);
        // The adapter reuses the three prebuilt views instead of creating pages. instantiateItem
        // returns the view itself as the page key, and isViewFromObject compares by identity.
        noScrollViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return quotationViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = quotationViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(quotationViews.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        noScrollViewPager.setCurrentItem(curSelectedPosition, false);
        // Runs the full selection path for tab 0: it highlights the header, reports the click
        // event and sets the pager position.
        setCurSelectedPage(0);
        //load默认的cache值
        noScrollViewPager.post(() -> {
            try {
                String json_str = (String) SharedPreferencesUtil.getParam(itemView.getContext(), BXZJ_CACHE_DATA, "{}");
                MarketContentModel model = JSONObject.parseObject(json_str, MarketContentModel.class);
                onBind(model == null ? new MarketContentModel() : model);
            } catch (Exception e) {
            }
        });

        // Called by the page views with their headline values. Tabs 0 and 2 reformat a numeric
        // string to two decimals, so "3.1" becomes "3.10" and "-0.5" becomes "-0.50". Tab 1 shows
        // its two strings as given. A value that fails to parse, including null, shows "--"
        // instead.
        valueChangeListener = (index, value, value2) -> {
            /**
             * index: 0-北向资金，1-涨跌分布，2-大盘净流入
             */
            try {
                DecimalFormat decimalFormat = new DecimalFormat("####0.00");
                if (index == 0) {
                    dataView11.setText(decimalFormat.format(Float.parseFloat(value)));
                } else if (index == 1) {
                    dataView21.setText(value);
                    dataView22.setText(value2);
                } else if (index == 2) {
                    dataView31.setText(decimalFormat.format(Float.parseFloat(value)));
                }
            } catch (Exception e) {
                if (index == 0) {
                    dataView11.setText("--");
                } else if (index == 1) {
                    dataView21.setText("--");
                    dataView22.setText("--");
                } else if (index == 2) {
                    dataView31.setText("--");
                }
            }
            // Re-applies the selection after each value change so the red, green and gray colors
            // follow the new number's sign. Only the tab styling is refreshed here, so a value
            // update sends no click event.
            updateTabUIStatus(curSelectedPosition);
        };

    }

    /**
     * Can be called repeatedly. Each section is forwarded when present, and a null section is
     * forwarded only while that section has never been seen, so a page view can show an empty
     * state at start but is not cleared later. Every view also gets trade_info and the shared
     * listener.
     */
    public void onBind(MarketContentModel data) {
        if(data == null) return;
        if (beiXiangView != null) {
            if (data.getNorth_capital_flow() != null) {
                hasBeixiang = true;
                beiXiangView.updateData(data.getNorth_capital_flow(), data.getTrade_info(), valueChangeListener);
            } else if(!hasBeixiang){
                beiXiangView.updateData(data.getNorth_capital_flow(), data.getTrade_info(), valueChangeListener);
            }
        }

        if (upDownView != null) {
            if (data.getLimit_move_detail() != null) {
                hasRiseFail = true;
                upDownView.updateData(data.getLimit_move_detail(), data.getTrade_info(), valueChangeListener);
            } else if(!hasRiseFail){
                upDownView.updateData(data.getLimit_move_detail(), data.getTrade_info(), valueChangeListener);
            }
        }

        if (outInView != null) {
            if (data.getStock_market_in_out() != null) {
                hasInOut = true;
                outInView.updateData(data.getStock_market_in_out(), data.getTrade_info(), valueChangeListener);
            } else if(!hasInOut){
                outInView.updateData(data.getStock_market_in_out(), data.getTrade_info(), valueChangeListener);
            }
        }
    }

    /**
     * Pages outside 0 to size-1 are ignored, with no UI change and no event. curSelectedPosition
     * is stored before the header refresh, so a value callback that arrives later recolors against
     * the new tab.
     */
    public void setCurSelectedPage(int page) {
        if (page >= 0 && quotationViews.size() > page) {
            curSelectedPosition = page;
            updateTabUIStatus(page);
            // Every call reports, including the one from the constructor, not only user taps.
            reportEvent(page);
            noScrollViewPager.setCurrentItem(curSelectedPosition, false);
        }
    }

    /**
     * Highlights the selected header's background and shows only its triangle. The selected tab's
     * texts are white, and unselected numeric tabs are colored by sign. For example, with tab 1
     * selected, a tab 0 value of "-3.10" turns green, "0.00" turns gray and "2.50" turns red. Text
     * that does not parse as a number, such as "--", falls back to gray.
     */
    private void updateTabUIStatus(int selectPostion) {
        ivTabBgOne.setSelected(selectPostion == 0);
        ivTabBgTwo.setSelected(selectPostion == 1);
        ivTabBgThree.setSelected(selectPostion == 2);

        ivTriangle1.setVisibility(selectPostion == 0 ? View.VISIBLE : View.GONE);
        ivTriangle2.setVisibility(selectPostion == 1 ? View.VISIBLE : View.GONE);
        ivTriangle3.setVisibility(selectPostion == 2 ? View.VISIBLE : View.GONE);

        int selectColor = Color.parseColor("#FFFFFF");
        int gray = Color.parseColor("#8D8F97");
        int red = Color.parseColor("#FF2319");
        int green = Color.parseColor("#19BD7A");
        try {
            float v = Float.parseFloat((String) dataView11.getText());
            if (v < 0) {
                dataView11.setTextColor(selectPostion == 0 ? selectColor : green);
                unitView1.setTextColor(selectPostion == 0 ? selectColor : green);
            } else if (v == 0) {
                dataView11.setTextColor(selectPostion == 0 ? selectColor : gray);
                unitView1.setTextColor(selectPostion == 0 ? selectColor : gray);
            } else {
                dataView11.setTextColor(selectPostion == 0 ? selectColor : red);
                unitView1.setTextColor(selectPostion == 0 ? selectColor : red);
            }
        } catch (Exception e) {
            dataView11.setTextColor(selectPostion == 0 ? selectColor : gray);
            unitView1.setTextColor(selectPostion == 0 ? selectColor : gray);
        }
        tvTabTitle1.setTextColor(selectPostion == 0 ? selectColor : gray);

        // Tab 1 holds two figures, so its colors are fixed by position rather than by sign: the
        // first is red and the second is green.
        dataView21.setTextColor(selectPostion == 1 ? selectColor : red);
        dataView22.setTextColor(selectPostion == 1 ? selectColor : green);
        tvTabTitle2.setTextColor(selectPostion == 1 ? selectColor : gray);
        tvVs.setTextColor(selectPostion == 1 ? selectColor : gray);

        try {
            float v = Float.parseFloat((String) dataView31.getText());
            if (v < 0) {
                dataView31.setTextColor(selectPostion == 2 ? selectColor : green);
                unitView3.setTextColor(selectPostion == 2 ? selectColor : green);
            } else if (v == 0) {
                dataView31.setTextColor(selectPostion == 2 ? selectColor : gray);
                unitView3.setTextColor(selectPostion == 2 ? selectColor : gray);
            } else {
                dataView31.setTextColor(selectPostion == 2 ? selectColor : red);
                unitView3.setTextColor(selectPostion == 2 ? selectColor : red);
            }
        } catch (Exception e) {
            dataView31.setTextColor(selectPostion == 2 ? selectColor : gray);
            unitView3.setTextColor(selectPostion == 2 ? selectColor : gray);
        }
        tvTabTitle3.setTextColor(selectPostion == 2 ? selectColor : gray);
    }

    /**
     * Any index other than 1 or 2, including 0, reports the north-bound tab name.
     */
    private void reportEvent(int clickIndex) {
        String eventName = "";
        if (clickIndex == 1) {
            eventName = "行情_涨跌分布tab";
        } else if (clickIndex == 2) {
            eventName = "行情_大盘净流入tab";
        } else {
            eventName = "行情_北向资金tab";
        }
        new LcsEventClick().eventName(eventName).report();
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked header's view id to its tab index; clicks on any other view do nothing.
        if (v.getId() == R.id.rl_tab_one) {
            setCurSelectedPage(0);
        } else if (v.getId() == R.id.rl_tab_two) {
            setCurSelectedPage(1);
        } else if (v.getId() == R.id.rl_tab_three) {
            setCurSelectedPage(2);
        }
    }

    /**
     * 更新数值
     */
    public interface OnTabValueChangeListener {
        /**
         * index is the tab, from 0 to 2. value2 is read only for tab 1, where value and value2 are
         * its two header figures.
         */
        void onTabValueChange(int index, String value, String value2);
    }
}
