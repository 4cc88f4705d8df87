/*
 * Pages a strip of stock-index tiles in a ViewPager: two pages, the first with three tiles and the
 * second with two, both built from the same three-child layout. instantiateItem inflates a page
 * and stores each tile and its name, price and change TextViews in fields. refreshData later fills
 * those fields from a quote map keyed by index code, through setQhIndex. setQhIndex writes the
 * price and the change with its percentage, picks the price colour from the sign of the change,
 * and puts an up or down arrow beside the name. The adapter itself is the click listener for the
 * first four tiles and sends each one to a stock detail screen by its code.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.pelrezo.framework.model.MStockHqModel;

import java.util.Locale;
import java.util.Map;

public class LcsLiveTopPageAdapter extends PagerAdapter implements View.OnClickListener {

    private Context mContext;

    private View view1, view2, view3, view4, view5;
    private TextView view1_name, view1_price, view1_value;
    private TextView view2_name, view2_price, view2_value;
    private TextView view3_name, view3_price, view3_value;
    private TextView view4_name, view4_price, view4_value;
    private TextView view5_name, view5_price, view5_value;

    public LcsLiveTopPageAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each call inflates a new page and overwrites that page's tile fields, so the fields
        // always point at the views created most recently for it.
        LinearLayout layLayout = (LinearLayout) View.inflate(mContext, R.layout.lay_lcslive_top_layout, null);

        if (position == 0) {
           view1 = layLayout.getChildAt(0);
            view1_name = view1.findViewById(R.id.tv_lcslive_topitem_name);
            view1_price = view1.findViewById(R.id.tv_lcslive_topitem_price);
            view1_value = view1.findViewById(R.id.tv_lcslive_topitem_value);

            view1_name.setText("上证指数");
            view1.setOnClickListener(this);

            view2 = layLayout.getChildAt(1);
            view2_name = view2.findViewById(R.id.tv_lcslive_topitem_name);
            view2_price = view2.findViewById(R.id.tv_lcslive_topitem_price);
            view2_value = view2.findViewById(R.id.tv_lcslive_topitem_value);

            view2_name.setText("深证成指");
            view2.setOnClickListener(this);

            view3 = layLayout.getChildAt(2);
            view3_name = view3.findViewById(R.id.tv_lcslive_topitem_name);
            view3_price = view3.findViewById(R.id.tv_lcslive_topitem_price);
            view3_value = view3.findViewById(R.id.tv_lcslive_topitem_value);

            view3_name.setText("创业板指");
            view3.setOnClickListener(this);
        } else if (position == 1){

            view4 = layLayout.getChildAt(0);
            view4_name = view4.findViewById(R.id.tv_lcslive_topitem_name);
            view4_price = view4.findViewById(R.id.tv_lcslive_topitem_price);
            view4_value = view4.findViewById(R.id.tv_lcslive_topitem_value);

            view4_name.setText("沪深300");
            view4.setOnClickListener(this);

            view5 = layLayout.getChildAt(1);
            view5_name = view5.findViewById(R.id.tv_lcslive_topitem_name);
            view5_price = view5.findViewById(R.id.tv_lcslive_topitem_price);
            view5_value = view5.findViewById(R.id.tv_lcslive_topitem_value);

            view5_name.setText("恒生指数");
            // The unused third child is made INVISIBLE rather than GONE, so it still takes its
            // slot in the LinearLayout; the fifth tile gets no click listener, so tapping it does
            // nothing.
            layLayout.getChildAt(2).setVisibility(View.INVISIBLE);
        }
        container.addView(layLayout);
        return layLayout;
    }

    /**
     * 最多展示2屏数据
     *
     * @return
     */
    @Override
    public int getCount() {
        return 2;
    }


    /* 判断从 instantiateItem(ViewGroup container, int position)返回的是否是同一个View */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view added in instantiateItem; the tile fields keep referring to its
        // views until that page is instantiated again.
        container.removeView((View) object);
    }

    // 更新数据
    public void refreshData(Map<String, MStockHqModel> map){

        // The tile fields are set only by instantiateItem, so this must run after both pages exist
        // and with a non-null map; a code missing from the map yields null, which setQhIndex
        // skips, so that tile keeps its previous values.
        MStockHqModel qhBeanSH000001 = map.get("sh000001");
        MStockHqModel qhBeannn399001 = map.get("sz399001");
        MStockHqModel qhBean399006 = map.get("sz399006");
        MStockHqModel qhBean000300 = map.get("sh000300");
        MStockHqModel qhBeanHKIndex = map.get("rt_hkHSI");

        setQhIndex(view1_name,view1_price, view1_value, qhBeanSH000001);
        setQhIndex(view2_name,view2_price, view2_value, qhBeannn399001);
        setQhIndex(view3_name,view3_price, view3_value, qhBean399006);
        setQhIndex(view4_name,view4_price, view4_value, qhBean000300);
        setQhIndex(view5_name,view5_price, view5_value, qhBeanHKIndex);
    }

    /**
     * valueView1 shows the current price and valueView2 the change line; nameView gets only the
     * arrow, and its text is never touched here.
     */
    private void setQhIndex(TextView nameView, TextView valueView1, TextView valueView2, MStockHqModel qhBean) {
        if (qhBean!= null){

            String curPrice = qhBean.getCur_price();
            // An empty price shows "--", and the code still goes on to the change values below.
            valueView1.setText(TextUtils.isEmpty(curPrice) ? "--" : curPrice);
            String driftPrice = qhBean.getDrift_price();
            String driftRate = qhBean.getDrift_rate();
            // If either change value is empty, the method stops after the price, so the change
            // text, the price colour and the arrow keep their previous state.
            if (TextUtils.isEmpty(driftPrice) || TextUtils.isEmpty(driftRate))
                return;
            //颜色
            float rate = Float.parseFloat(qhBean.getDrift_rate());
            // The change is rounded to two decimals, so "12.345" is shown as "12.35".
            // String.format uses a fixed locale, so the decimal separator is always a dot.
            String drifPrice = String.format(Locale.US, "%.2f", Float.parseFloat(driftPrice));
            // Example: a drift price of "12.345" and a rate of "0.56" give "+12.35  +0.56%" in red
            // for most codes; for "rt_hkHSI" the colours are swapped, so a rise shows green and a
            // fall shows red; negative values carry their own minus sign from the strings.
            if(rate >0){
                valueView2.setText("+"+ drifPrice+"  +"+driftRate+"%");

                if("rt_hkHSI".equals(qhBean.getCode())){
                    valueView1.setTextColor(mContext.getResources().getColor(R.color.color_lcs_green));
                }else {
                    valueView1.setTextColor(mContext.getResources().getColor(R.color.color_lcs_red));
                }
            }else if(rate < 0){
                valueView2.setText(drifPrice +"  "+driftRate+"%");
                if("rt_hkHSI".equals(qhBean.getCode())){
                    valueView1.setTextColor(mContext.getResources().getColor(R.color.color_lcs_red));
                }else {
                    valueView1.setTextColor(mContext.getResources().getColor(R.color.color_lcs_green));
                }
            }else {

                // A rate of exactly 0 falls back to the sign of the rounded change to choose the
                // colour, and a change that rounds to 0.00 shows white.
                valueView2.setText(drifPrice +"  "+driftRate+"%");
                float drif = Float.parseFloat(drifPrice);
                if(drif > 0){

                    if("rt_hkHSI".equals(qhBean.getCode())){
                        valueView1.setTextColor(mContext.getResources().getColor(R.color.color_lcs_green));
                    }else {
                        valueView1.setTextColor(mContext.getResources().getColor(R.color.color_lcs_red));
                    }
                }else if(drif < 0 ){
                    if("rt_hkHSI".equals(qhBean.getCode())){
                        valueView1.setTextColor(mContext.getResources().getColor(R.color.color_lcs_red));
                    }else {
                        valueView1.setTextColor(mContext.getResources().getColor(R.color.color_lcs_green));
                    }
                }else {
                    valueView1.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }

            // The arrow uses the unrounded change, so a change of 0.004 shows the up arrow while
            // its text reads 0.00; a non-numeric change or rate string throws
            // NumberFormatException from parseFloat.
            float point =  Float.parseFloat(qhBean.getDrift_price());
            Drawable drawable;
            if(point > 0){
                drawable = mContext.getResources().getDrawable(R.drawable.stock_arrow_up);
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,null);

            }else if (point < 0){
                drawable = mContext.getResources().getDrawable(R.drawable.stock_arrow_down);
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

            }else{
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // Matches tiles by identity with the views stored by instantiateItem and opens the detail
        // screen for the same code whose quote refreshData shows on that tile.
        if(view1 == v){
            turn2SearchResultActivity("sh000001");
        }else if (view2 == v){
            turn2SearchResultActivity("sz399001");
        }else if (view3 == v){
            turn2SearchResultActivity("sz399006");
        }else if (view4 == v){
            turn2SearchResultActivity("sh000300");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void turn2SearchResultActivity(String search){

        ActivityUtils.turn2StockDetailActivity(mContext, search);

    }
}
