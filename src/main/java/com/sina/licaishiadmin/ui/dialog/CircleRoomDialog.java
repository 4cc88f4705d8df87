/*
 * Bottom-sheet dialog that lists circles as checkboxes, lets the user tick several, and writes the
 * choice back to the models when finish is pressed. The caller supplies the list through setData
 * and a listener through setOnCheckedListener before the view is created. While the user edits,
 * checked state lives only in selectedIds, keyed by circle id. The set is seeded from the models
 * and changed by each row's checkbox. Finish copies it to every model's checked flag, calls the
 * listener and closes the dialog. Closing any other way leaves the models unchanged.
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
import com.sina.licaishiadmin.model.VMLiveNoticeViewModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Title: CircleRoomDialog
 */
public class CircleRoomDialog extends BottomSheetDialogFragment {
    public NBSTraceUnit _nbs_trace;

    /**
     * Held only in memory, not in the fragment arguments, so after recreation it is null and
     * onViewCreated closes the dialog.
     */
    private List<VMLiveNoticeViewModel.CircleModel> circleList;
    private OnCheckedListener listener;
    /**
     * Ids of the circles currently ticked. Because this is a set, two models with the same id
     * share one checked state.
     */
    private Set<String> selectedIds = new HashSet<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the custom bottom-sheet theme applies.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.dialog.CircleRoomDialog", container);
        View view = inflater.inflate(R.layout.dialog_circle_list, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.dialog.CircleRoomDialog");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no data there is nothing to pick, so the dialog closes at once and the listener is
        // never called.
        if (circleList == null || circleList.size() == 0) {
            dismiss();
            return;
        }

        // Already-checked models seed the working set up front, so rows never shown on screen
        // keep their state.
        for (VMLiveNoticeViewModel.CircleModel circle : circleList) {
            if (circle.isChecked()) selectedIds.add(circle.getId());
        }
        RecyclerView rvCircles = view.findViewById(R.id.rv_circles);
        Adapter adapter = new Adapter(circleList);
        // 15dp converted to pixels, used for both spacing arguments of the decoration.
        int decoration = (int) ViewUtils.dp2px(getResources(), 15);
        rvCircles.addItemDecoration(new GridItemDecoration(decoration, decoration, 2));
        rvCircles.setAdapter(adapter);
        view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Every model is overwritten, so a circle unticked during editing is cleared even
                // if it started out checked.
                for (VMLiveNoticeViewModel.CircleModel circle : circleList) {
                    if (selectedIds.contains(circle.getId())) {
                        circle.setChecked(true);
                    } else {
                        circle.setChecked(false);
                    }
                }
                // There is no null check here, so setOnCheckedListener must have been called
                // before finish is pressed.
                listener.onChecked();
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setData(List<VMLiveNoticeViewModel.CircleModel> list) {
        this.circleList = list;
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPause() {
        // The tracing hooks around the platform lifecycle calls do not touch the selection state.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.dialog.CircleRoomDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.dialog.CircleRoomDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.dialog.CircleRoomDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.licaishiadmin.ui.dialog.CircleRoomDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    class Adapter extends RecyclerView.Adapter<Holder> {
        /**
         * This is the same list object as the dialog's circleList, passed in by onViewCreated.
         */
        private List<VMLiveNoticeViewModel.CircleModel> circleList;

        public Adapter(List<VMLiveNoticeViewModel.CircleModel> list) {
            this.circleList = list;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_list, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.setItem(circleList.get(position));
        }

        @Override
        public int getItemCount() {
            // One row per circle. onViewCreated has already made sure the list is not empty.
            return circleList.size();
        }
    }

    class Holder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        /**
         * The circle this row currently shows. It is replaced on each bind, so a recycled row
         * writes to the right id.
         */
        private VMLiveNoticeViewModel.CircleModel model;

        public Holder(View itemView) {
            super(itemView);
        }

        public void setItem(VMLiveNoticeViewModel.CircleModel model) {
            // The listener is detached before setChecked and attached after it, so restoring state
            // on a recycled row does not change selections through the old listener.
            this.model = model;
            // This casts the row's root view, so item_circle_list must have a CheckBox as its
            // root.
            CheckBox cb = (CheckBox) itemView;
            cb.setText(model.getTitle());
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(selectedIds.contains(model.getId()));
            cb.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the shared id set changes here. The model's own flag is updated when finish is
            // pressed.
            if (isChecked) {
                selectedIds.add(model.getId());
            } else {
                selectedIds.remove(model.getId());
            }
        }
    }

    public interface OnCheckedListener {
        void onChecked();
    }
}
