/*
 * Base RecyclerView adapter that adds an optional footer row after the child items. Subclasses
 * supply the child count, view holder creation and binding. This class adds one to the count when
 * the footer is on and sends that last position to a footer holder that binds nothing. addFooter
 * and removeFooter only change the flag, so the caller must notify the adapter afterwards.
 */
package com.sina.lcs.quotation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;

public abstract class FooterAdapter<T> extends RecyclerView.Adapter {
    private boolean hasFooter = false;
    /**
     * The footer view type is 1, while the default type from super is 0; a subclass that uses type
     * 1 for its own rows would have them treated as the footer.
     */
    private int FOOTER = 1;

    public void addFooter() {
        hasFooter = true;
    }

    public void removeFooter() {
        hasFooter = false;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits right after the children, for example with 10 items it is at position 10
        // and the count is 11.
        if (hasFooter && position == getChildItemCount()) {
            return FOOTER;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_footer, parent, false));
        }

        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != FOOTER) {
            // Unchecked cast: T must match the holder type that onCreateChildViewHolder returns.
            onBindChildViewHolder((T) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return hasFooter ? getChildItemCount() + 1 : getChildItemCount();
    }

    public abstract int getChildItemCount();

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(T holder, int position);

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

    }
}
