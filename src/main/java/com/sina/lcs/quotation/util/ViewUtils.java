/*
 * View helpers, a staleness check on a millisecond timestamp, classification of quote symbols by
 * prefix, and a deep copy of lists done through Java serialization.
 */
package com.sina.lcs.quotation.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ViewUtils {

    public static void setVisibility(View view, int visibility) {
        // Skips null views and views already in the wanted state, so no redundant visibility
        // change is made.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setBackground(View view, Drawable bg) {

        // View.setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(bg);
        } else {
            view.setBackground(bg);
        }
    }

    /**
     * 利用Date判断时间与现在的分钟差是否超过1分钟，按 yyyy-MM-dd HH:mm:ss 格式取整到秒
     */
    public static boolean isGreaterThenSeven(long diff) {
        Calendar current = Calendar.getInstance();
        long diffMiss = diff;
        // A timestamp of zero or less returns false straight away.
        if (diff > 0) {
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Formatting to whole seconds and parsing back drops the milliseconds, so 12:00:00.900
            // becomes 12:00:00.000.
            String time = parser.format(diff);
            Date diffDate = null;
            try {
                diffDate = parser.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
            diffMiss = diffDate.getTime();
        } else {
            return false;
        }


        // Integer division counts whole minutes, and the check needs more than one of them. A gap
        // of 90 seconds gives 1, which is false; a gap of 120 seconds gives 2, which is true.
        return (current.getTimeInMillis() - diffMiss) / (60 * 1000) > 1 ? true : false;

    }


    public static ViewUtils.StockType getStockTypeWithSymbol(String symbol) {
        if(TextUtils.isEmpty(symbol)){
            return StockType.STOCK_TYPE_ERROR;
        }else if(symbol.startsWith("sh000") || symbol.startsWith("sz399")){
            return StockType.STOCK_TYPE_A_INDEX;
        }else if(symbol.startsWith("sh") || symbol.startsWith("sz")){
            return StockType.STOCK_TYPE_A;
        }else if(symbol.equals("hsi") || symbol.equals("hscei") || symbol.equals("hscci") || symbol.equals("hkhsi") || symbol.equals("hkhscei") || symbol.equals("hkhscci")){
            return StockType.STOCK_TYPE_HK_INDEX;
        }else if(symbol.equals(".dji") || symbol.equals(".ixic") || symbol.equals(".inx") || symbol.equals("dji") || symbol.equals("ixic") || symbol.equals("inx")){
            return StockType.STOCK_TYPE_US_INDEX;
        }else {
            return StockType.STOCK_TYPE_ERROR;
        }
    }

    //股票类型
    public enum StockType {
        STOCK_TYPE_A_INDEX,//A股指数
        STOCK_TYPE_A,//A股个股
        STOCK_TYPE_HK_INDEX,//港股指数
        STOCK_TYPE_US_INDEX,//美股指数
        STOCK_TYPE_ERROR
    }

    // 深度拷贝
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // Every element must be Serializable, or writeObject throws NotSerializableException. The
        // copy keeps the runtime class of src, so the ArrayList cast works only when src is an
        // ArrayList or a subclass of it.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        ArrayList<T> dest = (ArrayList<T>) in.readObject();
        return dest;
    }

}
