/*
 * Keeps two comma-joined lists of quote codes in shared preferences and builds the colored text
 * used to show price moves. Recently viewed codes are stored newest first and cut to ten. The
 * precious-metal list is only saved with exactly twelve entries, and a built-in default replaces
 * it otherwise. ListToString and StringToList are the shared format both lists go through. The
 * span helpers color whole strings or parts of them, swap a leading word for an up or down icon,
 * and can strip that marker back off a plain string.
 */
package com.sina.licaishilibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.licaishilibrary.model.VMLCSLiveVideoInfoModel;
import com.pelrezo.framework.util.ExpsParser;
import com.pelrezo.framework.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class StockUtils {
    public static final String RECENT_STOCK_LIST = "recent_stock_list";//最近查看的股票列表保存
    public static final int GET_QH_INFO = 1;
    public static final int GET_QH_INFO_SUCC = 2;
    public static final int UPDATE_GLOBAL_TIME = 3;
    public static final int UPDATE_CAODIAN = 4;
    public static final int UPDATE_BALABALA = 5;
    public static final int POLLING_INTERVAL = 10;

    public static final String GOLD_SILVER_STOCK_LIST = "gold_silver_stock_list";//现货贵金属
    /**
     * Opaque ARGB colors. getStockColor returns COLOR_RISE for a positive change, COLOR_FALL for a
     * negative one and COLOR_GREY_EQUAL otherwise; COLOR_EQUAL is not used by any method here.
     */
    public static final int COLOR_RISE = 0xFFF22121;//涨
    public static final int COLOR_EQUAL = 0xFF333333;//平
    public static final int COLOR_FALL = 0xFF19BD7A;//跌
    public static final int COLOR_GREY_EQUAL = 0xFF666666;//灰色

    /**
     * 保存最近查看的股票或者期货代码
     */
    public static void setRecentStockList(Context context, String recentStockList) {
        SharedPreferencesUtil.setParam(context, RECENT_STOCK_LIST, recentStockList);
    }

    /**
     * 获取保存的最后查看的股票或者期货代码,默认为空字符串，没有数据
     */
    public static String getRecentStockList(Context context) {
        // The stored value is the comma-joined text written by setRecentStockList, so the cast to
        // String holds as long as this key is only written through that method.
        return (String) SharedPreferencesUtil.getParam(context, RECENT_STOCK_LIST, "");
    }

    public static void setGoldSilverStockList(Context context, String goldSilverStockList) {
        SharedPreferencesUtil.setParam(context, GOLD_SILVER_STOCK_LIST, goldSilverStockList);
    }

    /**
     * 获取现货贵金属列表,默认为空字符串，没有数据
     */
    public static String getGoldSilverStockList(Context context) {
        return (String) SharedPreferencesUtil.getParam(context, GOLD_SILVER_STOCK_LIST, "");
    }
    /**
     * 添加最近查看的股票到列表
     */
    public static void addRecentStock(Context context, String stockCode) {
        // The stored text is read back and turned into a list on every call, so nothing is cached
        // between calls.
        List<String> recentStockList = StringToList(getRecentStockList(context));
        // When the code is already present, every copy of it is removed and so are null entries,
        // so the code ends up once and at the front. For example, "a, b, c" plus "b" becomes [b,
        // a, c].
        if (recentStockList.contains(stockCode)) {
            Iterator<String> iterator = recentStockList.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (next == null || next.equals(stockCode)) {
                    iterator.remove();
                }
            }
            recentStockList.add(0, stockCode);
        } else {
            recentStockList.add(0, stockCode);
        }
        // Only the first ten entries, which are the newest, are saved. An eleventh distinct code
        // therefore pushes the oldest one out.
        if (recentStockList.size() > 10) {
            setRecentStockList(context, ListToString(recentStockList.subList(0, 10)));
        } else {
            setRecentStockList(context, ListToString(recentStockList));
        }
    }

    /**
     * 获取最近查看的股票列表
     */
    public static List<String> getRecentStock(Context context) {
        return StringToList(getRecentStockList(context));
    }

    /**
     * These are the same five codes that isStockIndex recognizes, so changing one list means
     * changing the other.
     */
    public static List<String> initQHList() {
        List<String> list = new ArrayList<>();
        list.add("sh000001");
        list.add("sz399001");
        list.add("sz399006");
        list.add("sh000300");
        list.add("rt_hkHSI");
        return list;
    }

    public static boolean isStockIndex(String code){
        // A null or empty code counts as an index, so callers get true rather than false for
        // missing input.
        if (TextUtils.isEmpty(code)){
            return true;
        }
        if (code.equals("sh000001") || code.equals("sz399001") || code.equals("sz399006") || code.equals("sh000300") || code.equals("rt_hkHSI")){
            return true;
        }
        return false;
    }
    /**
     * 创建现货贵金属列表
     */
    public static void updateGoldSilverStock(Context context, List<String> stockList) {
        // Any list that is null or does not have exactly twelve entries is discarded, and the
        // default list from initGoldSilverStockList is saved in its place.
        if (stockList != null && stockList.size() == 12) {
            setGoldSilverStockList(context, ListToString(stockList));
        } else {
            setGoldSilverStockList(context, ListToString(initGoldSilverStockList()));
        }
    }

    public static List<String> getGoldSilverStock(Context context) {
        List<String> list;
        String goldSilverStockList = getGoldSilverStockList(context);
        // Nothing has been stored yet, so the default twelve codes are returned. They are not
        // written back, which means this method reads preferences but never writes them.
        if (TextUtils.isEmpty(goldSilverStockList)) {
            list = initGoldSilverStockList();
        } else {
            list = StringToList(goldSilverStockList);
        }
        return list;
    }

    public static List<String> initGoldSilverStockList() {
        List<String> list = new ArrayList<>();
        list.add("hf_GC");//纽约黄金
        list.add("hf_SI");//纽约白银
        list.add("hf_CL");//美原油
        list.add("hf_XAU");//伦敦金
        list.add("hf_XAG");//伦敦银
        list.add("hf_OIL");//布原油
        list.add("AU0");//沪金
        list.add("AG0");//沪银
        list.add("DINIW");//美元指数
        list.add("hf_AUTD");//黄金延期
        list.add("hf_AGTD");//白银延期
        list.add("USDCNY");//美元兑人民币汇率
        return list;
    }

    /**
     * Reverses ListToString. All spaces are removed before splitting on commas, so "a, b" gives
     * [a, b]. Null or empty input gives a new empty list, and the returned list can be changed.
     */
    public static List StringToList(String str) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            str = str.replace(" ", "");
            list = new ArrayList<String>(Arrays.asList(str.split(",")));
        }
        return list;
    }

    /**
     * Joins the list through List.toString and removes every bracket, so [a, b] becomes "a, b". A
     * null or empty list gives null rather than "". Elements must not contain commas, spaces or
     * brackets, because these are lost or split when the text is read back.
     */
    public static String ListToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        String listString = list.toString().replace("[", "");
        listString = listString.replace("]", "");
        return listString;
    }

    /**
     * 根据条件显示格式， 上涨或下跌
     *
     * @param context   context
     * @param raise     -1:下跌，其他:上涨
     * @param rate      附加文字
     * @return spannableString
     */
    public static SpannableString formatUpDownText(Context context,int raise,String rate){
        String orignText;
        Drawable upDownDrawable;
        ForegroundColorSpan colorSpan;
        // Only -1 picks the falling style; every other value, including 0, gives the rising style.
        if (raise == -1){
            orignText="down "+"看跌 "+rate;
            upDownDrawable = ContextCompat.getDrawable(context, R.drawable.icon_down_green_small);
            int color = ContextCompat.getColor(context, R.color.color_lcs_green);
            colorSpan = new ForegroundColorSpan(color);
        }else{
            orignText="up "+"看涨 "+rate;
            upDownDrawable = ContextCompat.getDrawable(context, R.drawable.icon_up_red_small);
            int color = ContextCompat.getColor(context, R.color.lcs_red);
            colorSpan = new ForegroundColorSpan(color);
        }
        SpannableString spannableString = new SpannableString(orignText);
        // Without bounds the ImageSpan would draw nothing, so the drawable is sized to its
        // intrinsic width and height.
        upDownDrawable.setBounds(0, 0, upDownDrawable.getIntrinsicWidth(), upDownDrawable.getIntrinsicHeight());
        ImageSpan upDown = new ImageSpan(upDownDrawable,ImageSpan.ALIGN_BASELINE);
        // The span offsets depend on the fixed prefixes. In "down 看跌 ", the icon replaces "down"
        // (0 to 4) and "看跌" (5 to 7) gets the color. In "up 看涨 ", the icon replaces "up" (0 to 2)
        // and "看涨" (3 to 5) gets the color.
        if (raise == -1){
            spannableString.setSpan(colorSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(upDown, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spannableString.setSpan(colorSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(upDown, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        SpannableString spResult = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(context,spannableString);
        return spResult;
    }

    public static String formatTalkContent(Context context,String talk){
        // The plain text of each marker is built with an empty rate. At most one leading marker is
        // cut off, the rising one being checked first. talk must not be null.
        SpannableString spUpDown = formatUpDownText(context,1,"");
        SpannableString spUpDownDown = formatUpDownText(context,-1,"");
        String upDown = String.valueOf(spUpDown);
        String upDownDown = String.valueOf(spUpDownDown);
        if (talk.startsWith(upDown)){
            talk = talk.substring(upDown.length());
        }else if (talk.startsWith(upDownDown)){
            talk = talk.substring(upDownDown.length());
        }
        return talk;
    }

    public static List<String> initIndType(){
        List<String> list = new ArrayList<>();
        list.add("A股");
        list.add("期货");
        list.add("基金");
        list.add("金银油");
        list.add("美股");
        list.add("港股");
        list.add("保险");
        list.add("其他理财");
        return list;
    }
    public static List<String> initLiveIndType(){
        List<String> list = new ArrayList<>();
        list.add("A股");
        list.add("基金");
        list.add("期货");
        list.add("金银油");
        list.add("其他理财");
        list.add("美股");
        list.add("港股");
        list.add("保险");
        return list;
    }

    public static SpannableString getStockCode(Context context, ArrayList<MOptionalModel> stockTitles){
        if (stockTitles!=null && !stockTitles.isEmpty()) {
            String str=getOptionalStr(stockTitles);
            return getSpannableString(context,str);
        }
        return SpannableString.valueOf("");
    }

    @NonNull
    public static String getOptionalStr(ArrayList<MOptionalModel> stockTitles) {
        StringBuilder str=new StringBuilder();
        for (MOptionalModel model:stockTitles){
            if (model!=null){
                // Each non-null model adds "$title(name)$". When the name is null or empty, the
                // title is swapped for "--", so a model with title T and name N gives "$T(N)$" and
                // one with a null name gives "$--(null)$".
                str.append("$").append(TextUtils.isEmpty(model.getName())?"--":model.getTitle())
                        .append("(").append(model.getName()).append(")$");
            }
        }
        return str.toString();
    }

    public static SpannableString getSpannableString(Context context, String str) {
        SpannableString sp = new SpannableString(str);
        // The whole string gets one color. An empty string is accepted and gives a zero-length
        // span.
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lcs_red)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
    
    public static String getLiveID(VMLCSLiveVideoInfoModel mLiveModel){
        return mLiveModel != null ? mLiveModel.getLiveid() : null;
    }

    /**
     * 设置实时行情数据，普通字体
     *
     * @param view         view
     * @param stockName    股票名称
     * @param changeAmount 涨跌幅
     */
    public static void setStockTextView(TextView view, String stockName, double changeAmount) {
        // An empty name hides the view and returns early, leaving its old text in place.
        view.setVisibility(TextUtils.isEmpty(stockName) ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(stockName))
            return;

        int index = stockName.length();
        // Only positive values get an explicit "+". Zero and negative values use the same format,
        // so the two else branches give identical text.
        String changeStr = NumberUtil.formatWithTwoDecimal(changeAmount + "");
        String text;
        if (changeAmount > 0) {
            text = stockName + " +" + changeStr + "%";
        } else if (changeAmount < 0) {
            text = stockName + " " + changeStr + "%";
        } else {
            text = stockName + " " + changeStr + "%";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getStockColor(changeAmount));
        // The color starts right after the name, so the space, sign, number and "%" are colored.
        // For "ABC" it starts at index 3. EXCLUSIVE_INCLUSIVE means text added at the end also
        // takes the color.
        builder.setSpan(redSpan, index, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(builder);
    }
    /**
     * 根据涨跌值取不同颜色
     *
     * @param changeAmount 涨跌额
     * @return int
     */
    public static int getStockColor(double changeAmount) {
        // Zero and NaN both fail the comparisons below and stay grey.
        int stockColor = StockUtils.COLOR_GREY_EQUAL;
        if (changeAmount > 0) {
            stockColor = StockUtils.COLOR_RISE;
        } else if (changeAmount < 0) {
            stockColor = StockUtils.COLOR_FALL;
        }
        return stockColor;
    }
}
