/*
 * Hosts a two-segment tab bar that switches a pager between AdminQuoteFragment and
 * MyStockTabFragment, plus buttons that open stock search and AIandTrendNewActivity. initData
 * looks up the views, wires the listeners and builds the pager, and onCreateView hides the host
 * activity's action bar. Message events of type 3001 that carry a ScreenModel make it report a
 * live start, or a debug start, through LivePusherApi. The reply then drives StreamingManager,
 * which is torn down on every failure path. Lifecycle overrides wrap their super calls in tracing
 * session calls.
 */
package com.sina.licaishiadmin.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.SegmentTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.admin.AdminQuoteFragment;
import com.sina.lcs.aquote.home.SearchStockActivity;
import com.sina.lcs.diagnose.AIandTrendNewActivity;
import com.sina.lcs.quotation.optional.ui.tab.MyStockTabFragment;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.LivePusherApi;
import com.sina.licaishiadmin.live.StreamingManager;
import com.sina.licaishiadmin.stock.adapter.NoScrollViewPager;
import com.sina.lcs.aquote.home.adapter.FragmentAdapter;
import com.sina.licaishiadmin.ui.fragment.BaseFragment;
import com.sina.licaishicircle.model.ScreenModel;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StockTabFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;
    private SegmentTabLayout myTabLayout;
    private NoScrollViewPager noScrollViewPager;
    /**
     * Segment order must match the fragment list in initData: index 0 is AdminQuoteFragment and
     * index 1 is MyStockTabFragment.
     */
    private String[] titles={"行情","自选"};
    private ImageView imageView;
    private boolean isShow = false;
    private View diagnose;

    @Override
    public void initData() {
        // contentView comes from BaseFragment; all four views must be found before setOnClick,
        // which attaches listeners to them.
        myTabLayout=(SegmentTabLayout)contentView.findViewById(R.id.flytablayout);
        noScrollViewPager=(NoScrollViewPager)contentView.findViewById(R.id.view_stock_tab);
        imageView = (ImageView)contentView.findViewById(R.id.iv_circle_toolbar_search);
        diagnose = contentView.findViewById(R.id.image_diagnosis_stock);


        myTabLayout.setTabData(titles);

        setOnClick();
        List<Fragment> fragmentList=new ArrayList<>();
        fragmentList.add(new AdminQuoteFragment());
        fragmentList.add(new MyStockTabFragment());
        // The child fragment manager ties the two pages to this fragment's lifecycle rather than
        // the activity's.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentAdapter adapter=new FragmentAdapter(fragmentManager, fragmentList);
        noScrollViewPager.setAdapter(adapter);
        // Starts on page 0, the AdminQuoteFragment.
        noScrollViewPager.setCurrentItem(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sina.licaishiadmin.stock.ui.StockTabFragment", container);
        // The base class builds the root view, and the action bar is hidden after that.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initToolbar();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sina.licaishiadmin.stock.ui.StockTabFragment");
        return rootView;
    }

    private void initToolbar() {

        // Nothing happens when the fragment has no activity or the activity has no support action
        // bar.
        AppCompatActivity activity =(AppCompatActivity) getActivity();
        if(activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if(actionBar != null) {
                actionBar.hide();
            }
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sina.licaishiadmin.stock.ui.StockTabFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sina.licaishiadmin.stock.ui.StockTabFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    private void setOnClick() {
        // The search icon opens SearchStockActivity, and the diagnosis view starts
        // AIandTrendNewActivity through the host activity.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                startActivity(new Intent(getActivity(), SearchStockActivity.class));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        diagnose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                getActivity().startActivity(new Intent(getActivity(), AIandTrendNewActivity.class));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        myTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions 0 and 1 select the matching page; 2 and any other value change
                // nothing, and nothing happens while the pager is null.
                if(noScrollViewPager!=null){
                    switch (position){
                        case 0:
                            noScrollViewPager.setCurrentItem(0);
                            break;
                        case 1:
                            noScrollViewPager.setCurrentItem(1);
                            break;
                        case 2:
                            break;
                        default:
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }



    @Override
    public void onMessageEvent(MessageEvent event) {
        // The base class handles the event first; only type 3001 with ScreenModel data is acted on
        // here.
        super.onMessageEvent(event);
        if (event.getEventType() == 3001 && event.getData() instanceof ScreenModel){
            // The debug flag picks the path: the debug path sends only the live title, while the
            // other path passes the title and the circle strings to notifyLive as pubplatid.
            if (((ScreenModel) event.getData()).isDebug()){
                notifyDebugLive(((ScreenModel) event.getData()).getmLiveTitle());
            }else{
                notifyLive(((ScreenModel) event.getData()).getmLiveTitle(),
                        ((ScreenModel) event.getData()).getmCircleStrings());
            }
        }
    }

    private void notifyLive(String liveTitle, String pubplatid) {
        // Requests the live start through LivePusherApi; StreamingManager is marked started only
        // when the reply is true.
        LivePusherApi.requestLiveStart(liveTitle, pubplatid, new UIDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                try {
                    // A false reply tears the stream down and shows a retry toast; a null reply
                    // throws on unboxing and lands in the catch, which also tears it down.
                    if (response) {
                        StreamingManager.INSTANCE.notifyStarted();
                        ToastUtil.showMessage("直播已开启");
                    }else {
                        StreamingManager.INSTANCE.destroy(null);
                        ToastUtil.showMessage("网络异常，请重试");
                    }
                } catch (Exception e) {
                    StreamingManager.INSTANCE.destroy(null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                // On request failure the stream is destroyed and the failure message is shown.
                StreamingManager.INSTANCE.destroy(null);
                ToastUtil.showMessage(message);
            }
        });
    }

    private void notifyDebugLive(String liveTitle) {
        // Sends this fragment's simple class name, "1" and the title; any success reply, whatever
        // its content, marks the stream started, and no toast is shown.
        LivePusherApi.notifyLiveDebug(getClass().getSimpleName(), "1", liveTitle, new UIDataListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                try {
                    StreamingManager.INSTANCE.notifyStarted();
                } catch (Exception e) {
                    StreamingManager.INSTANCE.destroy(null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                // Failure handling matches notifyLive: the stream is destroyed and the message is
                // shown.
                StreamingManager.INSTANCE.destroy(null);
                ToastUtil.showMessage(message);
            }
        });
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_tab_mystock;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base creation falls inside the trace.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.stock.ui.StockTabFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.licaishiadmin.stock.ui.StockTabFragment");
    }

    /**
     * Overrides the base hook with no action.
     */
    @Override
    public void reloadData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility is recorded with the tracing session before the base class receives it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
