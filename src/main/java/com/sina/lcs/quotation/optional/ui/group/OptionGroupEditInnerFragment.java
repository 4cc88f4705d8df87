/*
 * Shows the user's stock groups in a drag-sortable list where each row can be renamed or deleted,
 * and pushes every change to the server. Groups are fetched through the option-stock controller
 * into groupList, which the ArrayAdapter wraps directly, so refreshing means refilling that list
 * in place and calling notifyDataSetChanged. A drop reorders groupList locally and then sends the
 * full id order, while deletes and renames replace the list from the server reply. After each
 * successful server-side change an event of type 10086 is posted on EventBus, and since this
 * fragment is itself registered, it also receives that event and refetches the list.
 */
package com.sina.lcs.quotation.optional.ui.group;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.baseui.dslv.DragSortListView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseFragment;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil;
import com.sina.lcs.quotation.optional.net.APIClient;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.IView;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.volley.MessageEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionGroupEditInnerFragment extends BaseFragment {

    private DragSortListView group_listview;
    private StockSortListAdapter2 adapter2;
    /**
     * Group passed in through the "groupModel" argument; its group_id decides which row is drawn
     * in bold and whether a delete also posts the 10100 event.
     */
    private MGroupModel mGroupModel;
    /**
     * Backing list shared with adapter2: the adapter is built over this same instance, so its
     * contents are cleared and refilled rather than the field being given a new list.
     */
    private List<MGroupModel> groupList = new ArrayList<>();
    /**
     * Rename dialog currently shown; kept so the dialog's sure callback can dismiss it, then reset
     * to null.
     */
    private Dialog dialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must hold "groupModel"; it is read before initData so it is set before any
        // row is bound.
        mGroupModel = (MGroupModel) getArguments().getSerializable("groupModel");
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the fragment also hears the
        // 10086 events it posts itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.lcs_quotation_fragment_edit_group;
    }

    /**
     * 初始化控件
     */
    public void initData() {
        // initView must run first because it creates adapter2, which the load callback notifies.
        initView();
        reloadData();
    }

    /**
     * 获取数据
     */
    public void reloadData() {
        getStockGroupList();
    }

    private void getStockGroupList() {
        // Fetches all groups; on success groupList is refilled in place and the adapter notified,
        // a null reply is ignored, and errors are dropped, so the list keeps whatever it showed
        // before.
        Disposable subscribe = IMOptStockImpl.getOptionStockController().getStockGroupList()
                .subscribe(new ConsumerResult<List<MGroupModel>>() {
                    @Override
                    public void accept(List<MGroupModel> groupList) {
                        if (groupList == null) {
                            return;
                        }
                        setGroupList(groupList);
                        adapter2.notifyDataSetChanged();
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String message) {

                    }
                });
        compositeDisposable.add(subscribe);
    }

    private void initView() {
        group_listview = (DragSortListView) rootView.findViewById(R.id.stock_group_listview);
        adapter2 = new StockSortListAdapter2(groupList);
        group_listview.setAdapter(adapter2);
        //拖动时被调用
        group_listview.setDropListener(onDrop2);
    }


    /**
     * Drop handler: reorders the local list first so the rows move at once, then sends the new
     * order to the server; the server reply is not used to redraw.
     */
    private DragSortListView.DropListener onDrop2 = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {
            sortData(from, to);
            adapter2.notifyDataSetChanged();
            syncStockGroup();
        }
    };

    /**
     * Moves the item at from to index to; because the removal shifts later items left, to is an
     * index in the shortened list. Example: [A, B, C] with from 0 and to 2 removes A giving [B,
     * C], then inserts at 2 giving [B, C, A]. An empty list is left unchanged.
     */
    public void sortData(int from, int to) {
        if (groupList == null || groupList.size() <= 0) {
            return;
        }
        MGroupModel moveGroup = groupList.get(from);

        // 把原位置删除，插入目标位置
        groupList.remove(from);
        groupList.add(to, moveGroup);
    }

    /**
     * Replaces the contents without replacing the list object, so the adapter that wraps
     * this.groupList sees the new rows; the parameter shadows the field, hence the this. prefix.
     */
    public void setGroupList(List<MGroupModel> groupList) {
        if (this.groupList == null) {
            this.groupList = new ArrayList<>();
        }
        this.groupList.clear();
        this.groupList.addAll(groupList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only type 10086 is handled; it refetches the whole group list, which also happens after
        // this fragment's own delete, rename and reorder posts.
        int type = messageEvent.getEventType();
        if (type == 10086) {
            //自选分组发生增删改时，通知刷新数据
            getStockGroupList();
        }
    }

    /**
     * Per-row delete handler bound to a list position; it asks for confirmation and deletes that
     * group's id when the user confirms.
     */
    private class RemoveClickListener implements View.OnClickListener {

        /**
         * size starts at 0 and is only overwritten when stock_num parses as an integer, so a
         * non-numeric or null value leaves it at its prior value, 0 for a fresh listener.
         */
        public int size = 0;
        public String titl;
        public int index;

        RemoveClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // index is the position when the row was last bound; getView creates a new listener on
            // each bind, so it follows the list as of the latest redraw.
            MGroupModel groupModel = groupList.get(index);
            String groupId = groupModel.group_id;
            try {
                size = Integer.valueOf(groupModel.stock_num);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Example: stock_num "3" gives a prompt naming 3 stocks, while "0" or an unparsable
            // value gives the plain confirmation text.
            if (size > 0) {
                titl = "该分组内含" + size + "只股票，确认删除该分组?";
            } else {
                titl = "确认删除该分组?";
            }

            DialogUtil.showCenterTitleDialog(getActivity(),
                    titl, new DialogUtil.TitleDialogCallback() {
                        @Override
                        public void sure(CenterTitleDialog dialog, View view) {
                            // groupId was read before the dialog opened, so the delete targets the
                            // group shown at click time.
                            deleteStockGroup(groupId);
                        }

                        @Override
                        public void cancel(CenterTitleDialog dialog, View view) {

                        }
                    });
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Per-row rename handler: opens a one-line dialog prefilled with the current name and limited
     * to 10 characters.
     */
    private class ChangeEditListener implements View.OnClickListener {
        private int po;

        ChangeEditListener(int po) {
            this.po = po;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            String group_name = groupList.get(po).group_name;

            dialog = DialogUtil.showCenterLimitedEditDialog(getActivity(), "请输入分组名称",
                    "最多输入10个字", group_name,
                    10, new DialogUtil.EditDialogCallback1() {
                        @Override
                        public void sure(EditText editTextInput, View layoutInput, String mEditTextInput) {
                            try {
                                // An empty entry skips the request but still closes the dialog;
                                // the group id is looked up by po only when sure runs.
                                if (!mEditTextInput.isEmpty()) {
                                    String groupId = groupList.get(po).group_id;
                                    updateStockGroupName(groupId, mEditTextInput);
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                dialog = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void cancel(View layoutInput) {

                        }
                    });
            NBSActionInstrumentation.onClickEventExit();
        }
    }


    /**
     * Cached child views of one row, stored in that row's tag.
     */
    private class ViewHolder2 {
        public TextView tv_symbol_name;
        public RelativeLayout remove;
        public RelativeLayout edit_change;
    }

    private class StockSortListAdapter2 extends ArrayAdapter<MGroupModel> {

        public StockSortListAdapter2(List<MGroupModel> groupList) {
            // ArrayAdapter inflates the row layout and writes each item's toString into
            // tv_invisible; getView then fills the visible views itself.
            super(getActivity(), R.layout.lcs_quotation_list_item_checkable3, R.id.tv_invisible, groupList);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View v = super.getView(position, convertView, parent);

            // A view different from convertView was freshly inflated and needs a holder; a
            // recycled row already carries one in its tag.
            if (v != convertView && v != null) {
                ViewHolder2 holder = new ViewHolder2();

                holder.tv_symbol_name = (TextView) v.findViewById(R.id.tv_symbol_name);
                holder.edit_change = v.findViewById(R.id.stock_iv_edit_);
                holder.remove = v.findViewById(R.id.click_remove_new);
                v.setTag(holder);
            }
            final MGroupModel groupModel = getItem(position);
            ViewHolder2 holder = (ViewHolder2) v.getTag();

            String group_name = groupModel.group_name;
            if (TextUtils.isEmpty(group_name)) {
                group_name = "--";
            }
            // The bold flag is set in both branches because rows are recycled; when mGroupModel or
            // its id is null the flag stays as the recycled view had it.
            if (null != mGroupModel && null != mGroupModel.group_id) {
                if (mGroupModel.group_id.equals(groupModel.group_id)) {
                    //粗体显示
                    holder.tv_symbol_name.getPaint().setFakeBoldText(true);
                } else {
                    //正常显示
                    holder.tv_symbol_name.getPaint().setFakeBoldText(false);
                }
            }

            if (group_name.equals("我的自选")) {
                //如果是我的自选就不显示删除按钮
                holder.remove.setVisibility(View.INVISIBLE);
                // The edit button is hidden for that group too; INVISIBLE rather than GONE keeps
                // both buttons' layout space.
                holder.edit_change.setVisibility(View.INVISIBLE);
            } else {
                holder.remove.setVisibility(View.VISIBLE);
                holder.edit_change.setVisibility(View.VISIBLE);
            }

            holder.tv_symbol_name.setText(group_name);

            // Listeners are replaced on each bind so a recycled row acts on its new position.
            holder.remove.setOnClickListener(new RemoveClickListener(position));
            holder.edit_change.setOnClickListener(new ChangeEditListener(position));
            return v;
        }

    }

    /**
     * Deletes one group by id; the reply is taken as the new full list.
     */
    private void deleteStockGroup(final String groupId) {
        Disposable subscribe = IMOptStockImpl.getOptionStockController().deleteStockGroup(groupId)
                .subscribe(new ConsumerResult<List<MGroupModel>>() {
                    @Override
                    public void accept(List<MGroupModel> groupList) {
                        setGroupList(groupList);
                        adapter2.notifyDataSetChanged();
                        // When the deleted group is the one passed in as groupModel, each group
                        // named 我的自选 in the new list is posted as event 10100.
                        if (mGroupModel != null && mGroupModel.group_id != null && mGroupModel.group_id.equals(groupId)) {
                            for (int i = 0; i < groupList.size(); i++) {
                                if (groupList.get(i).group_name.equals("我的自选")) {
                                    EventBus.getDefault().post(new MessageEvent(10100, groupList.get(i)));
                                }
                            }
                        }
                        // Posted after every successful delete; it reaches this fragment's own
                        // onMessageEvent too and causes one more fetch.
                        EventBus.getDefault().post(new MessageEvent(10086, 1));
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String message) {
                        OptionDialogUtil.showErrorDialog(message);
                    }
                });
        compositeDisposable.add(subscribe);
    }

    private void updateStockGroupName(String groupId, String groupName) {
        // Rename goes through DataViewModel and the APIClient service for Domain.APP rather than
        // the option-stock controller; the list is replaced, and 10086 posted, only when the reply
        // carries at least one group.
        DataViewModel.<List<MGroupModel>, DataWrapper<List<MGroupModel>>>build(getActivity())
                .loadAutoSwitchThread(RetrofitUtil.getApiServer(APIClient.class, Domain.APP).newUpdateStockGroupName(groupId, groupName), new IView<List<MGroupModel>, DataWrapper<List<MGroupModel>>>() {
                    @Override
                    public void onError(int i, String s) {
                        // Concatenating with "" turns a null message into the text "null" instead
                        // of passing null.
                        OptionDialogUtil.showErrorDialog("" + s);
                    }

                    @Override
                    public void onSuccess(DataWrapper<List<MGroupModel>> listWrapper) {
                        if (listWrapper != null && listWrapper.data != null && listWrapper.data.size() > 0) {
                            setGroupList(listWrapper.data);
                            adapter2.notifyDataSetChanged();
                            EventBus.getDefault().post(new MessageEvent(10086, 1));
                        }
                    }
                });


    }

    /**
     * Sends the current order as a comma-joined id list; the early return on an empty list also
     * keeps the substring below from getting an end index of -1.
     */
    private void syncStockGroup() {
        if (groupList == null || groupList.isEmpty()) {
            return;
        }
        String groupIds;

        StringBuilder builder = new StringBuilder();
        for (MGroupModel groupModel : groupList) {
            builder.append(groupModel.group_id).append(",");
        }
        // Drops the trailing comma: ids 4, 9 and 2 build "4,9,2," and become "4,9,2".
        groupIds = builder.toString().substring(0, builder.toString().length() - 1);

        Disposable subscribe = IMOptStockImpl.getOptionStockController().syncStockGroupList(groupIds)
                .subscribe(new ConsumerResult<List<MGroupModel>>() {
                    @Override
                    public void accept(List<MGroupModel> groupList) {
                        // The reply is not applied locally; the posted 10086 triggers a refetch
                        // instead.
                        EventBus.getDefault().post(new MessageEvent(10086, 1));
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String message) {
                        OptionDialogUtil.showErrorDialog(message);
                    }
                });
        compositeDisposable.add(subscribe);
    }
}
