/*
 * Holds shared quote state for a stock chart screen. The socket listener pushes dyna and tick
 * updates into LiveData only when their market and instrument match category. getStockCacheData
 * seeds vmDyna from the global stock cache before live data arrives. category must be assigned
 * before subscribing or reading the cache, since every match and lookup dereferences it.
 * subscribeQuoMsg and unSubscribeQuoMsg pass the same listener instance, so they are meant to be
 * called in pairs.
 */
package com.sina.lcs.quotation.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sina.lcs.aquote.bean.VMTick;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.interfaces.VMOnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.socket.QuoListenerManager;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.view.BaseChartPage;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.viewmodels.VMDyna;

import java.util.HashMap;
import java.util.List;

public class BaseQuotationChartViewModel extends ViewModel {
    public boolean landscape = false;//是否横屏
    public boolean windowVisible = false;//是否能见,当前页面是否处于用户视线中

    public List<LineType> periods;//可选的周期列表
    public LineType defPeriod;//默认展示的周期
    public CategoryInfo category;

    /**
     * Chart pages keyed by period, at most one page per LineType.
     */
    public HashMap<LineType, BaseChartPage> pageMap = new HashMap<>();

    public String argumentsMainIndicator;
    public String argumentsSubIndicator;

    //tick更新
    public MutableLiveData<VMDyna> vmDyna = new MutableLiveData<>();
    public MutableLiveData<List<VMTick>> tickList = new MutableLiveData<>();

    public void subscribeQuoMsg() {
        QuoListenerManager.getInstance().addListener(onQuoMsgListener);
    }

    public void unSubscribeQuoMsg() {
        QuoListenerManager.getInstance().removeListener(onQuoMsgListener);
    }

    /**
     * Both callbacks drop messages for other instruments. The filter reads category on each
     * message, so changing category changes which stream is forwarded.
     */
    private VMOnQuoMsgListener onQuoMsgListener = new VMOnQuoMsgListener() {
        @Override
        protected void onRtnDyna(long rcvLocalTime, String market, String instrument, VMDyna p) {
            if (isSameMarketAndInstrument(market, instrument)) {
                vmDyna.setValue(p);
            }
        }

        @Override
        protected void onRtnTick(long rcvLocalTime, String market, String instrument, List<VMTick> list) {
            if (isSameMarketAndInstrument(market, instrument)) {
                tickList.setValue(list);
            }
        }
    };

    /**
     * A cached entry is forwarded only if it already carries a dyna; a missing entry leaves vmDyna
     * unchanged.
     */
    public void getStockCacheData() {
        MCommonStockInfo info = GlobalCommonStockCache.getInstance().getInfo(category.getMarketOfInstrument(), category.getInstrument());
        if (info != null && info.getDyna() != null) {
            vmDyna.setValue(info.getDyna());
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null market matches a category whose market
     * is also null.
     */
    public boolean isSameMarketAndInstrument(String market, String instrument) {
        return TextUtils.equals(market, category.getMarketOfInstrument())
                && TextUtils.equals(instrument, category.getInstrument());
    }

    /**
     * Compares the market and instrument held inside the info's dyna; a null info or a null dyna
     * yields false.
     */
    public boolean isSameMarketAndInstrument(MCommonStockInfo info) {
        return info != null && info.getDyna() != null
                && TextUtils.equals(info.getDyna().getMarket(), category.getMarketOfInstrument())
                && TextUtils.equals(info.getDyna().getInstrument(), category.getInstrument());
    }

}
