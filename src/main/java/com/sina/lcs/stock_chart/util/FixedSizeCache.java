/*
 * Bounded key-value store that evicts by insertion order: put drops the earliest queued keys until
 * the map has room, and get never changes that order.
 */
package com.sina.lcs.stock_chart.util;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class FixedSizeCache<K, V> {
    private int maximumSize;
    private ConcurrentMap<K, V> cache;
    private ArrayDeque<K> keyQueue;

    public FixedSizeCache(int maximumSize) {
        this.maximumSize = maximumSize;
        this.cache = new ConcurrentHashMap<>();
        this.keyQueue = new ArrayDeque<>();
    }

    public V get(K key) {
        if (key == null) {
            return null;
        }
        return cache.get(key);
    }

    public V put(K key, V value) {
        while ( cache.size() >= maximumSize) {
            K oldKey = keyQueue.pollFirst();
            if (oldKey != null) {
                cache.remove(oldKey);
            }
        }
        keyQueue.offerLast(key);

        // An existing key keeps its old value, which is returned, yet the key is queued again.
        V oldValue = cache.putIfAbsent(key, value);
        return oldValue != null ? oldValue : value;
    }

    public void clear() {
        cache.clear();
        keyQueue.clear();
    }
}
