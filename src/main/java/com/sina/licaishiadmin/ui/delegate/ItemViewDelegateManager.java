/*
 * Registers delegates under view types, picking free types automatically, and remembers which item
 * class goes with which type. A MultiItemTypeAdapter asks it for each position's type, for the
 * layout of a type, and for the delegate that binds a holder.
 */
package com.sina.licaishiadmin.ui.delegate;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the item delegates of a MultiItemTypeAdapter by view type and picks the one for each item:
 * through the ViewTypeDelegate when one is set, else by the item's class, else the only delegate.
 */
public class ItemViewDelegateManager<T> {

    /**
     * Tells the view type of an item when the types don't follow the item classes.
     */
    public interface ViewTypeDelegate<T> {
        int getItemViewType(T item, int position);
    }

    private final SparseArray<ItemViewDelegate<T>> delegates = new SparseArray<>();
    private final Map<Class<?>, Integer> classViewTypes = new HashMap<>();
    private ViewTypeDelegate<T> viewTypeDelegate;

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        return addDelegate(delegate, nextViewType());
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate, int viewType) {
        if (delegates.get(viewType) != null) {
            // Registering a second delegate for a taken type fails at once instead of silently
            // replacing the first.
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType = " + viewType);
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate, Class<T> cls) {
        int viewType = nextViewType();
        addDelegate(delegate, viewType);
        // Classes match exactly, because lookup uses item.getClass(), so a subclass item does not
        // find its parent's delegate; registering the same class again points it at the new type.
        classViewTypes.put(cls, viewType);
        return this;
    }

    public ItemViewDelegateManager<T> addViewTypeDelegate(ViewTypeDelegate<T> viewTypeDelegate) {
        this.viewTypeDelegate = viewTypeDelegate;
        return this;
    }

    private int nextViewType() {
        // Starts at the current count and walks past taken keys: with types 0 and 2 taken, 2 is
        // taken, so 3 is used; with 0 and 5 taken, 2 is used.
        int viewType = delegates.size();
        while (delegates.get(viewType) != null) {
            viewType++;
        }
        return viewType;
    }

    public int getItemViewType(T item, int position) {
        // A set ViewTypeDelegate decides alone; class matches and the single-delegate fallback are
        // not consulted.
        if (viewTypeDelegate != null) {
            return viewTypeDelegate.getItemViewType(item, position);
        }
        if (item != null) {
            Integer viewType = classViewTypes.get(item.getClass());
            if (viewType != null) {
                return viewType;
            }
        }
        // With exactly one delegate, every unmatched item, null included, uses it.
        if (delegates.size() == 1) {
            return delegates.keyAt(0);
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public int getItemViewLayoutId(int viewType) {
        return getDelegate(viewType).getItemViewLayoutId();
    }

    public void convert(BaseViewHolder holder, T item, int position) {
        // Picks the delegate by the type the holder was created with, so binding matches the
        // layout chosen for it.
        getDelegate(holder.getItemViewType()).convert(holder, item, position);
    }

    private ItemViewDelegate<T> getDelegate(int viewType) {
        ItemViewDelegate<T> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalArgumentException("No ItemViewDelegate added for the viewType = " + viewType);
        }
        return delegate;
    }
}
