// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): rows whose layout follows their
// MultiItemEntity type, and expandable items whose children are inserted after them on expand.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : -255;
    }

    @Override
    protected int getLayoutId(int viewType) {
        int id = layouts.get(viewType, 0);
        if (id == 0) {
            // A type with no registered layout throws here; the library instead returns a
            // not-found layout id and fails later, at inflation.
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return id;
    }

    /** Inserts the children of the expandable item at position after it; returns how many. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        // The position is a plain data index: this stub has no header views, while the library's
        // expand subtracts the header count first.
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem<T> expandable = (AbstractExpandableItem<T>) item;
        if (expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<T> subItems = expandable.getSubItems();
        int count = 0;
        if (subItems != null && !subItems.isEmpty()) {
            mData.addAll(position + 1, subItems);
            count = subItems.size();
        }
        notifyItemChanged(position);
        if (count > 0) {
            notifyItemRangeInserted(position + 1, count);
        }
        return count;
    }

    /** Removes the (expanded) children of the item at position; returns how many. */
    @SuppressWarnings("unchecked")
    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem<T> expandable = (AbstractExpandableItem<T>) item;
        if (!expandable.isExpanded()) {
            return 0;
        }
        int count = removeChildren(position, expandable);
        expandable.setExpanded(false);
        notifyItemChanged(position);
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        return count;
    }

    /** Expands every expandable item, last to first so earlier positions stay valid. */
    public void expandAll() {
        // Only items already in the list get expanded; children inserted by expand land after i
        // and are never visited, so nested levels stay collapsed, whereas the library's expandAll
        // also expands sub-items recursively.
        for (int i = mData.size() - 1; i >= 0; i--) {
            expand(i);
        }
    }

    @SuppressWarnings("unchecked")
    private int removeChildren(int position, AbstractExpandableItem<T> expandable) {
        List<T> subItems = expandable.getSubItems();
        if (subItems == null) {
            return 0;
        }
        int count = 0;
        for (T sub : subItems) {
            int index = position + 1;
            if (index >= mData.size() || mData.get(index) != sub) {
                break;
            }
            if (sub instanceof AbstractExpandableItem && ((AbstractExpandableItem<T>) sub).isExpanded()) {
                count += removeChildren(index, (AbstractExpandableItem<T>) sub);
                ((AbstractExpandableItem<T>) sub).setExpanded(false);
            }
            mData.remove(index);
            count++;
        }
        return count;
    }
}
