/*
 * Shows an editable list of up to four custom text fields plus an "add" row, all kept in data as
 * AdapterModel key/value pairs. refresh builds the list from strings, a tap on the add row inserts
 * a new empty field through addCustomItem, and each NormalHolder writes typed text back into its
 * model. getParams then collects the non-empty values. The add row exists only while there are
 * fewer than four fields, and it sits last.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;

import java.util.ArrayList;
import java.util.List;

public class PlannerInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until the first refresh, while getItemCount reports 0.
     */
    public ArrayList<AdapterModel> data;
    public PlannerInfoAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is the add row and gets a plain holder with no bound state; every other type
        // gets an editable NormalHolder.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_planner_info_add, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(v) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
            return holder;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_planner_info, parent, false);
            NormalHolder holder = new NormalHolder(v);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add button's listener is set on each bind of that row, and each tap inserts one new
        // field.
        if (1 == getItemViewType(position)) {
            holder.itemView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    addCustomItem();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            NormalHolder normalHolder = (NormalHolder) holder;
            normalHolder.bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    /**
     * Rows keyed "add" map to type 1; all others use the default type 0.
     */
    @Override
    public int getItemViewType(int position) {
        String key = data.get(position).key;
        String addKey = "add";
        if (TextUtils.equals(addKey, key)) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Inserts a new field just before the add row. With [c, c, add], index is 3, the key becomes
     * "custom2" and the field goes in at 2, giving [c, c, custom2, add]. With [c, c, c, add], the
     * add row at 3 is removed first and the field goes in at 3, leaving four fields and no add
     * row.
     */
    private void addCustomItem() {
        int index = data.size();// 插入位置
        if (data.size() == 4) {
            data.remove(3);
            notifyItemRemoved(3);
        }
        AdapterModel model = new AdapterModel("custom" + (--index), null);//生成自定义字段
        data.add(index, model);
        notifyItemInserted(index);
    }

    /**
     * Every incoming string gets the key "custom0"; a null list is treated as empty, which leaves
     * just the add row.
     */
    public void refresh(List<String> infoList) {
        ArrayList<AdapterModel> allData = new ArrayList<>();
        if (infoList == null){
            infoList = new ArrayList<>();
        }
        for (String s : infoList) {
            allData.add(new AdapterModel("custom" + 0, s));
        }
        if (infoList.size() < 4) {
            allData.add(new AdapterModel("add"));
        }
        data = allData;
        notifyDataSetChanged();
    }

    //获取自定义字段填写情况
    public List<String> getParams() {
        // Keeps values in row order and skips the add row, whose value is null, as well as any
        // field left empty.
        List<String> value = new ArrayList<>();
        for (AdapterModel datum : data) {
            if (!TextUtils.isEmpty(datum.key) && !TextUtils.isEmpty(datum.value)){
                value.add(datum.value);
            }
        }
        return value;
    }

    static class AdapterModel {
        String key;
        String value;

        AdapterModel(String key, String value) {
            this.key = key;
            this.value = value;
        }

        AdapterModel(String key) {
            this.key = key;
        }
    }

    class NormalHolder extends RecyclerView.ViewHolder implements TextWatcher {
        private EditText edtInfo;
        private int pos;

        NormalHolder(View itemView) {
            super(itemView);
            edtInfo = itemView.findViewById(R.id.edt_info);
        }

        /**
         * Stores the position so that afterTextChanged writes to the model of this row.
         */
        void bindItem(int pos) {
            this.pos = pos;
            AdapterModel model = data.get(pos);
            edtInfo.setText(model.value);
            edtInfo.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Copies each edit into the model, so getParams sees the current text without reading the
         * views.
         */
        @Override
        public void afterTextChanged(Editable s) {
            data.get(pos).value = s.toString();
        }
    }
}
