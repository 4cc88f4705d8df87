/*
 * Shows a bottom sheet of selectable labels in a grid and reports one chosen index back to a
 * caller. The caller must supply the list with setData before the sheet is shown, and can preset
 * the checked index and the result listener the same way; a null or empty list closes the sheet as
 * soon as its view exists. Each row is a check box bound by the inner adapter and holder, which
 * all read and write the single selectedPos field, so at most one row stays checked. Tapping the
 * finish button passes selectedPos, or -1 when nothing is checked, to the listener and closes the
 * sheet.
 */
package com.sina.licaishiadmin.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.view.GridItemDecoration;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.DynamicLabelModel;

import java.util.List;

public class DynamicLabelDialog extends BottomSheetDialogFragment {

    public NBSTraceUnit _nbs_trace;
    private List<DynamicLabelModel> data;
    /**
     * Index of the checked row, with -1 meaning none; binding reads it and each user toggle
     * rewrites it.
     */
    private int selectedPos = -1;
    private OnSelectedListener listener;
    private Adapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, so the custom bottom sheet theme
        // applies.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.dialog.DynamicLabelDialog", container);
        View view = inflater.inflate(R.layout.dialog_dynamic_label, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.dialog.DynamicLabelDialog");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no labels there is nothing to pick, so the sheet closes at once and the listener is
        // never called.
        if (data==null||data.size()==0){
            dismiss();
            return;
        }
        RecyclerView rvLabel = view.findViewById(R.id.rv_labels);
        // The dp values are converted to pixels and truncated to whole ints for the grid spacing
        // decoration.
        int horizontalSpacing = (int) ViewUtils.dp2px(getResources(), 12.5f);
        int topSpacing = (int) ViewUtils.dp2px(getResources(), 15);
        GridItemDecoration itemDecoration = new GridItemDecoration(horizontalSpacing, topSpacing, 4);
        itemDecoration.setIncludeTop(true);
        rvLabel.addItemDecoration(itemDecoration);
        adapter = new Adapter(data);
        rvLabel.setAdapter(adapter);
        view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                listener.onSelected(selectedPos);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setData(List<DynamicLabelModel> data) {
        this.data = data;
    }

    public void setSelectedPos(int position) {
        this.selectedPos = position;
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * These lifecycle overrides report fragment session events to the NBS tracing agent around the
     * matching super call.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.dialog.DynamicLabelDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.dialog.DynamicLabelDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.dialog.DynamicLabelDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.licaishiadmin.ui.dialog.DynamicLabelDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    class Adapter extends RecyclerView.Adapter<Holder> {
        private List<DynamicLabelModel> list;

        public Adapter(List<DynamicLabelModel> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_list, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The position is handed to the holder so its check handler can store it in
            // selectedPos.
            holder.setItem(list.get(position), position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }

    class Holder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        private int pos;

        public Holder(@NonNull View itemView) {
            super(itemView);
        }

        public void setItem(DynamicLabelModel item, int pos) {
            this.pos = pos;
            // The item layout's root view is used directly as the CheckBox, so that root must be a
            // CheckBox or this cast fails.
            CheckBox itemView = (CheckBox) this.itemView;
            itemView.setText(item.getName());
            // The listener is detached while the recycled check box is set from selectedPos, so
            // this programmatic setChecked does not reach onCheckedChanged and overwrite the
            // selection.
            itemView.setOnCheckedChangeListener(null);
            itemView.setChecked(selectedPos == pos);
            itemView.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Example: with row 2 checked, tapping row 5 sets selectedPos to 5 and schedules a
            // rebind of row 2, which then draws unchecked; tapping the checked row 5 again sets -1
            // and rebinds row 5 itself.
            final int oldPos = selectedPos;
            if (isChecked) {
                selectedPos = pos;
            } else {
                selectedPos = -1;
            }
            // With oldPos at -1 no row was checked before, so nothing needs redrawing. The rebind
            // is posted to run after this callback returns instead of notifying the adapter while
            // the check box is still dispatching its change.
            if (oldPos > -1) {
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(oldPos);
                    }
                });
            }
        }
    }

    public interface OnSelectedListener {
        void onSelected(int pos);
    }
}
