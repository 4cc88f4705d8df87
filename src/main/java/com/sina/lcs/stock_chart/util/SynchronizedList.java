/*
 * An ArrayList whose adds, removes, clear and removeRange lock on the list instance, so writers on
 * several threads don't interleave. Reads such as get and size, and iteration, are inherited
 * without locking, so code that iterates while other threads modify must synchronize on the list
 * itself.
 */
package com.sina.lcs.stock_chart.util;

import java.util.ArrayList;
import java.util.Collection;

public class SynchronizedList<T> extends ArrayList<T> {

    @Override
    synchronized public boolean add(T object) {
        return super.add(object);
    }

    @Override
    synchronized public boolean addAll(Collection collection) {
        return super.addAll(collection);
    }

    @Override
    synchronized public boolean addAll(int location, Collection collection) {
        return super.addAll(location,collection);
    }

    @Override
    synchronized public void add(int location, T object) {
        super.add(location, object);
    }

    @Override
    synchronized public void clear() {
        super.clear();
    }

    @Override
    synchronized protected void removeRange(int start, int end) {
        super.removeRange(start, end);
    }

    @Override
    synchronized public boolean remove(Object object) {
        return super.remove(object);
    }

    @Override
    synchronized public boolean removeAll(Collection collection) {
        return super.removeAll(collection);
    }

    @Override
    synchronized public T remove(int index) {
        return super.remove(index);
    }
}
