/*
 * Shows a full-width popup list of id/title items, highlights the one whose id matches the current
 * selection, and reports the chosen item to a listener when the popup closes. The constructor
 * copies the given list, builds the list view through init, then sets size, focus and background.
 * A row tap stores the item, moves the selection to its id and dismisses. The overridden dismiss
 * is what calls the listener, so the listener fires on every dismissal, not only after taps.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishi.commonuilib.R;

import java.util.ArrayList;
import java.util.List;

public class CommonPopWindow extends PopupWindow {
    private MyAdapter adapter;
    private ListView listView;
    private View popview;
    private int select;
    /**
     * Holds a copy of the caller's list, so later changes to that list don't reach the adapter;
     * null data leaves it empty.
     */
    private List<CommonPopItem> mData = new ArrayList<>();
    private OnPopItemClickListener onItemClickListener;
    /**
     * Last tapped item, read by dismiss. It stays null until a row is tapped and keeps its old
     * value across later dismissals that have no tap.
     */
    private CommonPopItem itemAtPosition;

    public CommonPopWindow(Activity context, List<CommonPopItem> data, int select, OnPopItemClickListener onItemClickListener) {
        super(context);
        init(context);
        if (data != null) {
            mData.addAll(data);
        }
        this.select = select;
        this.onItemClickListener = onItemClickListener;

        setContentView(popview);
        setAnimationStyle(R.style.Common_AnimBottom);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // 0xFFFFFF as an ARGB int has alpha 0, so this background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        this.setBackgroundDrawable(dw);
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popview = mInflater.inflate(R.layout.common_pop_layout, null);
        listView = popview.findViewById(R.id.listview);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                itemAtPosition = (CommonPopItem) parent.getItemAtPosition(position);
                // Selection is tracked by item id, not by position, and getView compares each
                // row's id with it; if two items share an id, both are highlighted.
                select = itemAtPosition.id;
                adapter.notifyDataSetChanged();
                dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the popup is gone, whether it closed by a tap, an outside touch or a back
        // press. Without a tap, the listener receives the previously tapped item, or null if none
        // was ever tapped.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(itemAtPosition);
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public CommonPopItem getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids come from hashCode, which for CommonPopItem is the identity hash because the
            // class does not override it.
            return mData.get(position).hashCode();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused. A null item
            // leaves the row's title as the layout sets it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_pop_item, null);
            TextView title = convertView.findViewById(R.id.title);
            CommonPopItem commonPopItem = mData.get(position);
            if (commonPopItem != null) {
                title.setText(commonPopItem.title);
                if (commonPopItem.id == select) {
                    title.setTextColor(Color.parseColor("#ff484a"));
                } else {
                    title.setTextColor(Color.parseColor("#808080"));
                }
            }
            return convertView;
        }
    }

    public static class CommonPopItem {
        public CommonPopItem(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public int id;
        public String title;
    }

    public interface OnPopItemClickListener {
        void onItemClick(CommonPopItem item);
    }
}
