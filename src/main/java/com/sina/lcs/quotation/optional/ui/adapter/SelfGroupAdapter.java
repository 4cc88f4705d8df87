/*
 * Lists MGroupModel groups in a RecyclerView in one of two modes. In SELECT mode each row shows a
 * check box whose state comes from selectList, which holds group ids parsed as integers. Tapping a
 * row then toggles its id in that list, and getSelectList hands the same list back to the caller.
 * In any other mode the check box is hidden, the current group's title is drawn red and the others
 * grey, and a tap goes to the OnItemClickListener. mode starts as 0, which is CREATE, and a later
 * setMode shows only on rows bound afterward.
 */
package com.sina.lcs.quotation.optional.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MGroupModel;

import java.util.ArrayList;
import java.util.List;

public class SelfGroupAdapter extends RecyclerView.Adapter<SelfGroupAdapter.ViewHolder> {

    public static final int CREATE = 0, SELECT = 1;
    private List<MGroupModel> mData = new ArrayList<>();
    private int mode;
    private List<Integer> selectList = new ArrayList<>();
    private String curGroupId = "";

    public SelfGroupAdapter(String groupId) {
        curGroupId = groupId;
    }

    public SelfGroupAdapter() {

    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<MGroupModel> data, List<Integer> selectList) {
        // selectList is taken by reference even when data is null, so row taps write straight into
        // the caller's list.
        this.selectList = selectList;
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setData(List<MGroupModel> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @NonNull
    @Override
    public SelfGroupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_quotation_fragment_self_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final MGroupModel model = mData.get(position);
        if (model != null) {
            holder.title.setText(model.group_name);
        }
        if (mode == SELECT) {
            holder.checkedTextView.setVisibility(View.VISIBLE);
            holder.checkedTextView.setChecked(isSelect(model.group_id));
        } else {
            holder.checkedTextView.setVisibility(View.GONE);
            // TextUtils.equals treats two nulls as equal, so a null current id still matches a
            // group whose id is null.
            holder.title.setTextColor(TextUtils.equals(curGroupId, model.group_id) ? holder.itemView.getResources().getColor(R.color.lcs_red) : holder.itemView.getResources().getColor(R.color.quote_grey_666666));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == SELECT) {
                    if (isSelect(model.group_id)) {
                        remove(model.group_id);
                    } else {
                        // Reached only when the id is absent, so taps never add a second copy of
                        // an id.
                        selectList.add((toInt(model.group_id)));
                    }

                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(model);
                    }
                }

                // Every tap redraws the whole list, so check marks follow the new selection at
                // once.
                notifyDataSetChanged();
            }
        });
    }

    private Integer toInt(String group_id) {
        try {
            return Integer.parseInt(group_id);
        } catch (NumberFormatException e) {
            // Any id that fails to parse maps to 0, so such groups share one entry in the
            // selection and toggle together.
            return 0;
        }
    }

    private void remove(String group_id) {
        // toInt returns an Integer, so this calls remove(Object) and drops the matching value, not
        // the element at that index. For example, id "5" removes the value 5.
        selectList.remove(toInt(group_id));
    }

    private boolean isSelect(String group_id) {
        return selectList.contains(toInt(group_id));
    }

    public List<Integer> getSelectList() {
        return selectList;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView checkedTextView;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            checkedTextView = itemView.findViewById(R.id.stockcheckbox);
            title = itemView.findViewById(R.id.title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MGroupModel model);
    }
}
