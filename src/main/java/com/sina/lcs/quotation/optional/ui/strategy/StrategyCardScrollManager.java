/*
 * Keeps one shared map from card position to its list of strategy stocks, and tells a registered
 * listener when a position should scroll. put only stores a list, while update stores it and then
 * checks that position: a one-stock list triggers onScroll when that stock's is_user_stock() is 1,
 * and a two-stock list triggers it only when both are 1. Empty lists and lists of three or more
 * never trigger. The listener must be set before update is called, or the check finds no one to
 * notify.
 */
package com.sina.lcs.quotation.optional.ui.strategy;

import com.sina.lcs.quotation.optional.model.NStrategyStock;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 策略卡片自动滚动管理
 */
public class StrategyCardScrollManager {

    /**
     * Created lazily by getInstance with double-checked locking, so every caller shares one map
     * and one listener.
     */
    private static StrategyCardScrollManager Instance = null;
    /**
     * A LinkedHashMap keeps positions in insertion order; putting an existing position replaces
     * its list without moving it.
     */
    private LinkedHashMap<Integer, List<NStrategyStock>> hashMap = null;

    private StrategyCardScrollManager() {
        hashMap = new LinkedHashMap<Integer, List<NStrategyStock>>();
    }

    public static StrategyCardScrollManager getInstance() {
        if (Instance == null) {
            synchronized (StrategyCardScrollManager.class) {
                if (Instance == null) {
                    Instance = new StrategyCardScrollManager();
                }
            }
        }
        return Instance;
    }

    private StrategyCardScrollListener scrollListener = null;

    /**
     * Stores without running computeScroll, so no onScroll can result from this call.
     */
    public void put(int pos, List<NStrategyStock> list) {
        hashMap.put(pos, list);
    }

    public void update(int pos, List<NStrategyStock> stocks) {
        hashMap.put(pos, stocks);
        computeScroll(pos);
    }

    /**
     * Returns null both for a position never stored and for a position stored with a null list.
     */
    public List<NStrategyStock> get(int position) {
        if (hashMap.isEmpty()) return null;
        if (hashMap.containsKey(position)) {
            return hashMap.get(position);
        }
        return null;
    }

    public void setCardScrollListener(StrategyCardScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private void computeScroll(int pos) {
        synchronized (hashMap) {
            if (hashMap.isEmpty()) return;
            if (!hashMap.containsKey(pos)) return;
            List<NStrategyStock> list = hashMap.get(pos);
            if (list == null || list.size() == 0) return;
            int size = list.size();
            // Example: a list of [1] or [1, 1] fires onScroll; [1, 0], [0] or any three-item list
            // does not.
            if (size == 1) {
                int is_user_stock = list.get(0).is_user_stock();
                if (is_user_stock == 1) {
                    if (scrollListener != null) {
                        scrollListener.onScroll(pos);
                    }
                }
            } else if (size == 2) {
                int is_user_stock1 = list.get(0).is_user_stock();
                int is_user_stock2 = list.get(1).is_user_stock();
                if (is_user_stock1 == 1 && is_user_stock2 == 1) {
                    if (scrollListener != null) {
                        scrollListener.onScroll(pos);
                    }
                }
            }
        }
    }

}
