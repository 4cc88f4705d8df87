/*
 * A single-choice selector built on RecyclerView: its internal adapter shows each string in a
 * TextView row and marks one position as selected. A click reads the row's position from its view
 * tag and updates the selection. It then refreshes only the old and new rows and reports the new
 * position to the listener. Each setup overload replaces the strings and resets the selection, to
 * 0 or to the given position. A layout id of -1 means the default row layout.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.quotation.R;

public class RecyclerRadioGroup extends RecyclerView {
    /**
     * Created when the field is initialised, which is before the constructor body, so init can
     * attach it.
     */
    private Adapter adapter = new Adapter();

    public RecyclerRadioGroup(Context context) {
        this(context, null);
    }

    public RecyclerRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setAdapter(adapter);
    }

    /**
     * Keeps any custom layout id set earlier and resets the selection to 0.
     */
    public void setup(String[] texts) {
        adapter.setDatas(texts);
    }

    /**
     * The selection starts at initialPosition instead of 0.
     */
    public void setup(String[] texts, int customLayoutId, int initialPosition) {
        adapter.setDatas(texts, customLayoutId, initialPosition);
    }

    public void setup(String[] texts, int customLayoutId) {
        adapter.setDatas(texts, customLayoutId);
    }

    public void setOnSelectedItemChangedListener(OnSelectedItemChangedListener listener) {
        adapter.setOnSelectedItemChangedListener(listener);
    }

    public int getSelectedPosition() {
        return adapter.getSelectedPosition();
    }

    /**
     * Returns the number of strings, not child views.
     */
    public int getItemCount() {
        return adapter.getItemCount();
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Every row shares one click listener, the adapter.
         */
        Holder(View itemView, OnClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(listener);
        }

        public void bind(String text, boolean isSelected, int position) {
            // The row layout's root must be a TextView, or this cast fails.
            TextView textView = (TextView) this.itemView;
            textView.setText(text);
            // The tag carries the position for onClick and is refreshed on every bind.
            textView.setTag(position);
            // Sets the view's selected state, which state-list resources in the row layout can
            // respond to.
            textView.setSelected(isSelected);
        }
    }

    static class Adapter extends RecyclerView.Adapter<Holder> implements OnClickListener {
        private OnSelectedItemChangedListener listener;
        private String[] datas = new String[0];
        /**
         * Starts at 0 even when the list is empty.
         */
        private int selectedPos = 0;
        /**
         * -1 means use the default row layout.
         */
        private int mCustomLayoutId = -1;

        public void setDatas(String[] datas) {
            this.datas = datas;
            selectedPos = 0;
            notifyDataSetChanged();
        }

        public void setDatas(String[] datas, int customLayoutId) {
            mCustomLayoutId = customLayoutId;
            this.datas = datas;
            selectedPos = 0;
            notifyDataSetChanged();
        }

        public void setDatas(String[] datas, int customLayoutId, int initialPos) {
            mCustomLayoutId = customLayoutId;
            this.datas = datas;
            selectedPos = initialPos;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View radioButton = inflater.inflate(mCustomLayoutId == -1 ? R.layout.quotation_item_radiobtn : mCustomLayoutId, parent, false);
            return new Holder(radioButton, this);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.bind(datas[position], selectedPos == position, position);
        }

        @Override
        public int getItemCount() {
            return datas.length;
        }

        @Override
        public void onClick(View v) {
            // Every enter must be matched by an exit, so the early return below also calls exit.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int pos = (int) v.getTag();
            // Clicking the row that is already selected does nothing and fires no callback.
            if (pos == selectedPos) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            int olderPos = selectedPos;
            selectedPos = pos;
            // Passing a payload refreshes only the two changed rows. Example: selection 0 and a
            // click on 2 rebind rows 0 and 2, and the listener gets 2.
            notifyItemChanged(olderPos, "1");
            notifyItemChanged(selectedPos, "1");
            if (listener != null) {
                listener.onItemSelected(selectedPos);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        void setOnSelectedItemChangedListener(OnSelectedItemChangedListener listener) {
            this.listener = listener;
        }

        int getSelectedPosition() {
            return selectedPos;
        }
    }

    public interface OnSelectedItemChangedListener {
        void onItemSelected(int newPos);
    }
}
