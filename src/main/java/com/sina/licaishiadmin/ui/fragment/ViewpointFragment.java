/*
 * Shows the planner's viewpoints as a paged list in a RecyclerView, with pull-to-refresh,
 * load-more at the bottom, an empty-state layout, and a share action for each row. initData must
 * run first: initView builds the views, adapter and footer, then setViewListener wires them, then
 * the first page loads. Paging state is shared by the refresh, bottom-scroll and response paths.
 * These are page, isLoad and the footer's loading flag. Requesting page 1 also reloads the package
 * list into vmPkgModel. The create button reads that list to pick a package, opens the post screen
 * for a result, and inserts the returned draft into the list.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.widget.MaterialDialog;
import com.sina.licaishi_library.model.ShareInfoModel;
import com.sina.licaishi_library.model.VMShareModel;
import com.sina.licaishi_library.share.LcsShareMiniProgramView;
import com.sina.licaishi_library.share.MiniProgramFactory;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.PkgApi;
import com.sina.licaishiadmin.api.ViewApi;
import com.sina.licaishiadmin.interf.EventBusInterface;
import com.sina.licaishiadmin.interf.OnShareListener;
import com.sina.licaishiadmin.model.MViewDraftModel;
import com.sina.licaishiadmin.model.VMBaseViewModel;
import com.sina.licaishiadmin.model.VMPkgModel;
import com.sina.licaishiadmin.model.VMServiceViewModel;
import com.sina.licaishiadmin.ui.activity.BaseShareActivity;
import com.sina.licaishiadmin.ui.activity.PostViewpointActivity;
import com.sina.licaishiadmin.ui.intermediary.ViewpointIntermediary;
import com.sina.licaishiadmin.ui.view.LcsPkgSquareViewLayout;
import com.sina.licaishiadmin.ui.view.LcsPkgViewLayout;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishiadmin.util.ViewpointUtils;
import com.sina.licaishilibrary.model.MPkgBaseModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.ui.view.SpaceItemDecoration;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnRcvScrollListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 观点
 */

public class ViewpointFragment extends BaseFragment implements View.OnClickListener, EventBusInterface {

    /**
     * Passed to startActivityForResult in turn2ViewpointActivity and matched in onActivityResult,
     * so only results from the post screen are handled.
     */
    public static final int REQUEST_CODE = 136;

    private RecyclerView mRecyclerView;
    private ViewpointIntermediary mViewpointIntermediary;
    private View root_view, empty_view;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Current page. Refresh and resetR set it to 1, onBottom increments it before requesting, and
     * a failed load-more steps it back.
     */
    private int page = 1;//默认页码

    /**
     * Built on the first showPkgFilterDialog call with rows for the packages known at that moment;
     * later calls reuse it unchanged.
     */
    private AlertDialog filterDialog;
    private LinearLayout llFilterDialog;
    private FooterUtil footerUtil;
    /**
     * Whether more pages may exist. It is cleared when a page returns null or fewer than 10 items,
     * and set back to true by resetR(1) when page 1 is requested.
     */
    private boolean isLoad = true;
    private VMServiceViewModel vmServiceViewModel;

    /**
     * Filled only by a successful loadPkgData; a failed request keeps the previous value, which
     * stays null until the first success.
     */
    private VMPkgModel vmPkgModel;
    private MaterialDialog materialDialog;

    private LinearLayout headerView;
    private List<MViewBaseModel> viewList;
    private List<MPkgBaseModel> pkgList;

    /**
     * Created once in initView and refilled with each shared item's data in onShare.
     */
    private LcsShareMiniProgramView shareView;

    @Override
    public void initData() {
        // Order matters: setViewListener and loadData use the views, footer and intermediary that
        // initView creates.
        initView();
        setViewListener();
        loadData(true, page);

    }

    private void initView() {

        /* Swip */
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        /* Recyclerview */
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        root_view = findViewById(R.id.lay_root);
        empty_view = findViewById(R.id.lay_header);

        // The adapter wraps the intermediary, and the intermediary receives the adapter back so it
        // can notify it after its data changes.
        mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.dimen.item_margin_6, false, false));
        mViewpointIntermediary = new ViewpointIntermediary(getActivity());
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mViewpointIntermediary);
        mViewpointIntermediary.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);

        footerUtil = new FooterUtil(getActivity());
        // The footer is the load-more indicator; its loading flag guards against duplicate page
        // requests.
        mAdapter.addFooter(footerUtil.getFooterView());

        shareView = new LcsShareMiniProgramView(getContext());

    }

    private void setViewListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 with show false, so the swipe spinner is the
                // only indicator; page 1 also reloads packages and resets isLoad.
                page = 1;
                loadData(false, page);
            }
        });

        contentView.findViewById(R.id.lay_create_view).setOnClickListener(this);
        contentView.findViewById(R.id.lay_create).setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {

                                              @Override
                                              public void onBottom() {
                                                  // Loads more only when no page request is running
                                                  // and the adapter holds at least 10 items, matching
                                                  // the page size of 10, so a short first list never
                                                  // pages.
                                                  if (footerUtil != null && !footerUtil.isLoading() && mRecyclerView.getAdapter() != null && 10 <= mRecyclerView.getAdapter().getItemCount()) {
                                                      if (isLoad) {
                                                          footerUtil.setLoading(true);
                                                          // The pre-increment updates the field before the
                                                          // call; from page 1 the request is for page 2 and
                                                          // page becomes 2, which onFailure can roll back.
                                                          loadData(false, ++page);
                                                      } else {
                                                          footerUtil.tv_load_more.setText("没了更多了哦");
                                                      }
                                                  }
                                              }
                                          }

        );

        mViewpointIntermediary.setShareListener(new OnShareListener() {

            @Override
            public void onShare(final VMShareModel vmShareModel) {

                // The sender name comes from the stored planner info, or null when none is stored.
                shareView.setData(LcsUtil.getLcsInfo(getContext()) != null ? LcsUtil.getLcsInfo(getContext()).name : null, vmShareModel.time, vmShareModel.type, vmShareModel.bitmap, vmShareModel.content);

                final ShareInfoModel shareInfoModel = new ShareInfoModel();
                shareInfoModel.setTitle(vmShareModel.title);
                shareInfoModel.setUrl(vmShareModel.url);
                shareInfoModel.setDescription("加入粉丝团，免费在线提问。");

                // Thumbnail source: share_img when non-empty, otherwise image; it stays null when
                // no planner info exists.
                String url = null;
                if (LcsUtil.getLcsInfo(getActivity()) != null) {
                    if (TextUtils.isEmpty(LcsUtil.getLcsInfo(getActivity()).share_img)) {
                        url = LcsUtil.getLcsInfo(getActivity()).image;
                    } else {
                        url = LcsUtil.getLcsInfo(getActivity()).share_img;
                    }
                }
                // With a URL, the share dialog opens only after the image arrives, with it as
                // thumbnail; without one, it opens at once without a thumbnail. Both paths require
                // the host activity to be a BaseShareActivity.
                if (!TextUtils.isEmpty(url)) {
                    MiniProgramFactory.requestShareImg(contentView.getContext(), url, new MiniProgramFactory.OnShareBitmapSuccessListener() {
                        @Override
                        public void onShareBitmap(Bitmap mThumb) {
                            // The image callback can arrive after the fragment is detached; then
                            // no dialog is opened.
                            if (getActivity() == null) {
                                return;
                            }
                            shareInfoModel.setThumbBitmap(mThumb);

                            ((BaseShareActivity) getActivity()).createMiniShareDialog(8, shareInfoModel);
                        }
                    });
                } else {
                    ((BaseShareActivity) getActivity()).createMiniShareDialog(8, shareInfoModel);
                }

            }
        });

    }


    /**
     * 加载观点
     *
     * @param viewList
     */
    private void setNewViewData(List<MViewBaseModel> viewList, int type) {

        // Type 0 (page 1) replaces the rows, but only with a non-empty list, so an empty first
        // page keeps what is shown. Any other type appends, for example page 2 with type 1.
        if (type == 0) {
            if (viewList != null && !viewList.isEmpty()) {

                mViewpointIntermediary.refreshData(viewList);
            }
        } else {
            mViewpointIntermediary.addData(viewList);
        }


        // Clearing the footer's loading flag lets onBottom request the next page.
        if (footerUtil != null && footerUtil.isLoading()) {
            footerUtil.setLoading(false);
        }
    }

    private void setPkglayout(VMPkgModel vmPkgModel) {
        if (vmPkgModel != null) {
            // The header view is inflated and added to the adapter once, then reused on later
            // calls.
            if (headerView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                View view = layoutInflater.inflate(R.layout.server_view_header, null);
                headerView = (LinearLayout) view.findViewById(R.id.lay_container);
                mAdapter.addHeader(view);
            }
            List<MPkgBaseModel> data = vmPkgModel.data;
            if (data != null && !data.isEmpty()) {
                // Each call rebuilds the header from scratch; a null or empty package list leaves
                // the previous children in place.
                if (headerView.getChildCount() > 0) {
                    headerView.removeAllViews();
                }
                int size = data.size();
                // One or two packages become full-width rows, the last with a white background.
                // Three or more, for example five, all go as square cards into one horizontal
                // scroll view.
                if (size <= 2) {
                    for (int i = 0; i < size; i++) {
                        LcsPkgViewLayout viewLayout = new LcsPkgViewLayout(getActivity(), data.get(i));
                        if (i == size - 1) {
                            viewLayout.setViewBackground(R.drawable.bg_white);
                        }
                        headerView.addView(viewLayout);
                    }
                } else {
                    HorizontalScrollView scrollView = (HorizontalScrollView) LayoutInflater.from(getContext()).inflate(R.layout.base_horizontal_scrollview, null);
                    LinearLayout viewLayout = (LinearLayout) scrollView.findViewById(R.id.lay_root);
                    headerView.addView(scrollView);
                    for (int i = 0; i < size; i++) {
                        LcsPkgSquareViewLayout view = new LcsPkgSquareViewLayout(getActivity(), data.get(i));
                        viewLayout.addView(view);
                    }
                }
            }

        }
    }

    private void loadData(boolean show, int page) {
        // Both requests run independently; neither waits for the other.
        if (page == 1) {
            loadPkgData();
        }
        loadViewListData(show, page);
    }

    /**
     * 加载观点包（发观点时从中选择）
     */
    private void loadPkgData() {
        PkgApi.getPkgList(ViewpointFragment.class.getSimpleName(), 0, "", 1, 15, 1, new UIDataListener<VMServiceViewModel>() {
            @Override
            public void onSuccess(VMServiceViewModel serviceViewModel) {
                // Stores pkg_list for onClick and the filter dialog.
                vmPkgModel = serviceViewModel.pkg_list;
            }

            @Override
            public void onFailure(int errorcode, String errorMessage) {
            }
        });
    }


    /**
     * 加载观点列表
     *
     * @param show
     */
    private void loadViewListData(final boolean show, final int view_page) {

        // A first-page request resets page to 1 and isLoad to true before sending, so reloadData
        // also restores the paging state.
        if (view_page == 1) {
            resetR(1);
        }

        if (show) {
            showProgressBar();
        }
        // Asks for 10 items per page, the same count that onBottom's threshold and the
        // fewer-than-10 check below rely on.
        ViewApi.getPlannerViewList(ViewpointFragment.class.getSimpleName(), view_page, 10, new UIDataListener<VMBaseViewModel>() {
            @Override
            public void onSuccess(VMBaseViewModel viewModel) {
                if (show) {
                    dismissProgressBar();
                }
                setNewViewData(viewModel.data, view_page == 1 ? 0 : 1);
                // Example: page 3 returns 7 items, isLoad becomes false, and the next onBottom
                // shows the no-more text instead of loading.
                if (viewModel.data == null || viewModel.data.size() < 10) {
                    isLoad = false;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                showCommentOrEmpty();

            }

            @Override
            public void onFailure(int errorcode, String errorMessage) {
                if (show) {
                    dismissProgressBar();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                if (footerUtil != null && footerUtil.isLoading()) {
                    footerUtil.setLoading(false);
                }
                // Steps page back only if it still equals the failed page. If onBottom raised it
                // to 3 and that request fails, page returns to 2 and the next bottom scroll
                // retries page 3. A refresh in between has already reset it to 1.
                if (view_page > 1 && page == view_page) {
                    page--;
                }
                showCommentOrEmpty();
            }

        });
    }

    private void showCommentOrEmpty() {
        // Decides from the intermediary's row count, so after a failed first load the old rows
        // stay visible if any exist.
        if (mViewpointIntermediary.getItemCount() == 0) {
            showEmptyLayout("暂无观点");
        } else {
            showContentLayout();
        }
    }


    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_viewpoint;
    }

    @Override
    public void reloadData() {
        // Uses page 1 with the progress bar; loadViewListData's resetR(1) updates the page field.
        loadData(true, 1);
    }

    private void resetR(int page) {
        this.page = page;
        // Only page 1 restores isLoad; other values just set the page.
        if (page == 1) {
            this.isLoad = true;
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lay_create:
                showDialogTips("创建观点包功能暂未开通，如需创建观点包请到理财师网站创建");
                break;
            case R.id.lay_create_view:
                // The click does nothing while vmPkgModel (the packages loaded with the first
                // page) or its data is null.
                if (vmPkgModel != null && vmPkgModel.data != null) {
                    // Opens the picker if at least one package has status 0, otherwise the dialog
                    // saying there is none.
                    boolean isExistLegalPkg = isExistLegalPkg(vmPkgModel.data);
                    if (isExistLegalPkg) {
                        showPkgFilterDialog();
                    } else {
                        showNonePkgDialog();
                    }
                }
                break;

        }
    }

    private boolean isExistLegalPkg(List<MPkgBaseModel> data) {
        // Returns on the first package with status 0; an empty list gives false.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getStatus() == 0) {
                return true;// 合法的观点包
            }
        }
        return false;
    }

    private void showPkgFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new AlertDialog.Builder(getActivity()).create();
            llFilterDialog = (LinearLayout) View.inflate(getActivity(),
                    R.layout.lay_selector_view_pkg, null);

            llFilterDialog.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterDialog.dismiss();
                }
            });

            if (vmPkgModel != null && vmPkgModel.data != null && vmPkgModel.data.size() > 0) {
                for (int i = 0; i < vmPkgModel.data.size(); i++) {
                    final MPkgBaseModel model = vmPkgModel.data.get(i);
                    // Rows are made only for non-null packages with status 0, the same rule
                    // isExistLegalPkg checks, so a dialog opened from onClick has at least one row
                    // when first built.
                    if (model != null && model.getStatus() == 0) {
                        LinearLayout linearLayout = (LinearLayout) View.inflate(getActivity(), R.layout.lay_selector_view_pkg_item, null);
                        ((TextView) linearLayout.findViewById(R.id.tv_view_pkg_name)).setText(model.title == null ? "--" : vmPkgModel.data.get(i).title);
                        if (model.subscription_price != null) {
                            // The price string is parsed as a float and truncated. "19.9" shows as
                            // 19 per month, "0.5" truncates to 0 and shows as free, and a
                            // non-numeric string throws NumberFormatException. A null price leaves
                            // the layout's default text.
                            int price = (int) Float.valueOf(model.subscription_price).floatValue();
                            if (price <= 0) {
                                ((TextView) linearLayout.findViewById(R.id.tv_view_pkg_price)).setText("免费");
                            } else {
                                ((TextView) linearLayout.findViewById(R.id.tv_view_pkg_price)).setText(price + "元/月");
                                ((TextView) linearLayout.findViewById(R.id.tv_view_pkg_price)).setTextColor(getResources().getColor(R.color.lcs_red));
                            }
                        }
                        // Picking a row starts the post screen with that package, then closes the
                        // picker.
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                turn2ViewpointActivity(model);
                                filterDialog.dismiss();
                            }
                        });
                        ((LinearLayout) llFilterDialog.findViewById(R.id.ll_view_pkg_content)).addView(linearLayout);
                    }
                }
            }
        }
        // The window is configured after show() on every call, and setContentView puts
        // llFilterDialog in place of the dialog's default content.
        filterDialog.show();
        Window window = filterDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_style); // 添加动画
        window.setContentView(llFilterDialog);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        // Zero decor padding together with a MATCH_PARENT width makes the sheet span the full
        // screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
        window.setAttributes(lp);

    }

    /**
     * 无合法观点包对话框
     */
    private void showNonePkgDialog() {
        // A new dialog is made on every call; the field holds the latest one so its OK button
        // dismisses that instance.
        materialDialog = new MaterialDialog(getContext());
        materialDialog.setTitle(R.string.lcs_live_dialog_alter);
        materialDialog.setMessage(R.string.tv_msg_none_legal_pkg);
        materialDialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
        materialDialog.show();
    }


    private void turn2ViewpointActivity(MPkgBaseModel model) {
        Intent intent = new Intent(getActivity(), PostViewpointActivity.class);
        intent.putExtra("pkgModel", model);
        // The activity is started from this fragment, so its result comes back to onActivityResult
        // here, which handles it when requestCode equals REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "************************onActivity result ***************************   ");
        // The post screen returns the draft under "viewpointModel" and its status under "status",
        // which defaults to 0.
        if (requestCode == REQUEST_CODE && data != null) {
            MViewDraftModel viewDraftModel = (MViewDraftModel) data.getSerializableExtra("viewpointModel");
            int i = data.getIntExtra("status", 0);
            if (mViewpointIntermediary != null && viewDraftModel != null) {
                // The returned draft is converted to a view model and inserted with its status as
                // its publish status (the list row reads it).
                MViewBaseModel model = ViewpointUtils.convertDraf2ViewModel(viewDraftModel);
                model.publish_status = String.valueOf(i);
                // The intermediary inserts the row using the status value as well.
                mViewpointIntermediary.addData(model, i);
            }
        }
    }

    @Override
    public void processEvent(MessageEvent event) {
        // Events that arrive before initView creates the intermediary are ignored.
        if (mViewpointIntermediary != null) {

            switch (event.getEventType()) {
                case 1001://上传结果回调
                    // The data must be a Map holding a Boolean "result" and String ids; a missing
                    // "result" throws when unboxed. True maps to "0" and false to "1".
                    Map mMap = (Map) event.getData();
                    Log.i("TAG", "上传结果 == " + ((boolean) mMap.get("result")) + " v_id=" + mMap.get("v_id"));
                    Map<String, String> map = new HashMap<>();
                    map.put("v_id", (String) mMap.get("v_id"));
                    map.put("result", ((boolean) mMap.get("result")) ? "0" : "1");
                    map.put("real_v_id", (String) mMap.get("real_v_id"));
                    break;
                case 1003://内容初始化
                    // This event type carries a String, which is handed to the intermediary to
                    // update its rows.
                    String eventData = (String) event.getData();
                    mViewpointIntermediary.notifityDatachange(eventData);
                    break;
            }
        }
    }

}
