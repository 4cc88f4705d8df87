/*
 * Shows a paged list in a RecyclerView under a collapsing AppBarLayout, with a hotline button that
 * opens the dialer. loadData restarts at page 1, replaces the list through GirlPageIntermediary
 * and stores the server's page count in pages. Reaching the bottom calls loadMoreData, which
 * appends the next page while page is below pages. The app bar's offset drives two things:
 * pull-to-refresh is enabled only while the bar is fully expanded, and the top title frame appears
 * once the bar is within 56dp of fully collapsed. A pull-to-refresh reloads page 1 and reports the
 * outcome in a Snackbar with a time stamp.
 */
package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.MsgApi;
import com.sina.licaishiadmin.model.MFinanceGirlModel;
import com.sina.licaishiadmin.ui.intermediary.GirlPageIntermediary;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.OnRcvScrollListener;

public class GirlFlexibleSpaceActivity extends BaseShareActivity implements AppBarLayout.OnOffsetChangedListener
{
	private AppBarLayout app_bar_layout;
	private FrameLayout fl_top_title;
	private LinearLayout ll_empty;
	private RecyclerView recycler_view;
	private RecyclerViewHeaderFooterAdapter mAdapter;
	private GirlPageIntermediary girlPageIntermediary;

	/**
	 * The last page requested; reset to 1 by every full load and raised one step at a time by
	 * loadMoreData.
	 */
	private int page = 1;
	/**
	 * Items asked for per request; sent as a string.
	 */
	private int page_num = 10;
	/**
	 * Total page count from the last successful full load; it starts at 1, so no more pages are
	 * fetched until the server reports more.
	 */
	private int pages = 1;
	private ImageView iv_hotline;
	private SwipeRefreshLayout swipe_refresh_layout;
	/**
	 * Measured height of the app bar in pixels; it stays 0 until the first layout pass reports it.
	 */
	private int appbarHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_girl_page);
		// Order matters: the views must be looked up before setViewListener attaches listeners to
		// them, and loadData(true) shows the progress bar over the finished layout.
		initToolbar();
		initView();
		setViewListener();
		loadData(true);
		NBSAppInstrumentation.activityCreateEndIns();
	}


	private void initToolbar() {
		// The default action bar is hidden before the custom toolbar is installed in its place.
		getSupportActionBar().hide();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_finance_girl);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);

		//启用ActionBar应用程序图标作为向上Button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		app_bar_layout = (AppBarLayout) findViewById(R.id.app_bar_layout);
		fl_top_title = (FrameLayout) findViewById(R.id.fl_top_title);
	}
	

	private void initView() {
		iv_hotline = (ImageView) findViewById(R.id.iv_hotline);
		ll_empty = (LinearLayout) findViewById(R.id.ll_empty);

		swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		//设置颜色
		swipe_refresh_layout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);

		recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recycler_view.setLayoutManager(mLayoutManager);

		// The intermediary and the adapter refer to each other, so the adapter is handed back to
		// the intermediary before it is attached to the list.
		girlPageIntermediary = new GirlPageIntermediary(this);
		mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, girlPageIntermediary);

		girlPageIntermediary.setAdapter(mAdapter);

		recycler_view.setAdapter(mAdapter);
	}

	private void setViewListener() {
		swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Passing false skips the progress bar, since the refresh spinner is already
				// showing, and asks for the Snackbar tip afterwards.
				loadData(false);
			}
		});

		recycler_view.addOnScrollListener(new OnRcvScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}

			@Override
			public void onBottom() {
				loadMoreData();
			}
		});

		iv_hotline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				// The number comes from a string resource and is only prefilled in the dialer.
				turn2DialActivity(getString(R.string.tv_finance_girl_telephone));
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// Registers this activity for offset changes, which onOffsetChanged handles.
		app_bar_layout.addOnOffsetChangedListener(this);

		ViewTreeObserver viewTreeObserver = app_bar_layout.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on its first call, so the height is read only once.
				app_bar_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				// Until this runs, the collapse threshold in onOffsetChanged is negative, so the
				// title frame shows at any offset.
				appbarHeight = app_bar_layout.getMeasuredHeight();
			}
		});
	}


	private void loadData(final boolean isInit) {
		// The progress bar appears only on the first load; refreshes rely on the pull-to-refresh
		// spinner instead.
		if (isInit) showProgressBar();

		// Reset before the request is sent, so later load-more calls continue from page 2 whether
		// or not this load succeeds.
		page = 1;
		MsgApi.getFinanceGirlPageData(GirlFlexibleSpaceActivity.class.getSimpleName(), page + "", page_num + "", "2", new UIDataListener<MFinanceGirlModel>() {
			@Override
			public void onSuccess(MFinanceGirlModel mfinancegirlModel) {
				renderData(mfinancegirlModel);
				if (!isInit) {
					showUpdataSuccessTip(getString(R.string.lcs_live_tradetime_update_success));
				}
				// Both indicators are cleared on success and on failure, whichever one was
				// showing.
				dismissProgressBar();
				swipe_refresh_layout.setRefreshing(false);
			}

			@Override
			public void onFailure(int i, String s) {
				// A failed refresh switches to the empty layout even when the list already held
				// items.
				showGirlPageEmptyLayout();
				if (!isInit) {
					showUpdataSuccessTip(getString(R.string.tv_none_data));
				}
				dismissProgressBar();
				swipe_refresh_layout.setRefreshing(false);
			}
		});
	}

	private void renderData(MFinanceGirlModel model) {
		if (model != null && model.getData() != null && model.getData().size() > 0) {
			String page_count = model.getPages();
			// An empty or null page count is read as 1. For example, "3" sets pages to 3, so
			// load-more then fetches pages 2 and 3 and stops.
			pages = Integer.parseInt(TextUtils.isEmpty(page_count)?"1":page_count);
			showGirlPageContentLayout();
			// Replaces the list contents rather than appending to them.
			girlPageIntermediary.refreshData(model.getData());
		} else {
			// An empty first page leaves pages at its previous value.
			showGirlPageEmptyLayout();
		}
	}

	private void showGirlPageContentLayout() {
		// Switches only when the empty view is currently visible; the matching method below acts
		// only when it is GONE.
		if (ll_empty.getVisibility() == View.VISIBLE) {
			ll_empty.setVisibility(View.GONE);
			recycler_view.setVisibility(View.VISIBLE);
		}
	}
	private void showGirlPageEmptyLayout() {
		if (ll_empty.getVisibility() == View.GONE) {
			ll_empty.setVisibility(View.VISIBLE);
			recycler_view.setVisibility(View.GONE);
		}
	}

	private void loadMoreData() {
		// With pages = 3, page goes from 1 to 2 and then to 3, after which this check fails and no
		// more requests are sent.
		if (page < pages) {
			// The page number goes up before the request and is stepped back on failure, so a failed
			// page is retried, not skipped.
			page++;
			MsgApi.getFinanceGirlPageData(GirlFlexibleSpaceActivity.class.getSimpleName(), page + "", page_num + "", "2", new UIDataListener<MFinanceGirlModel>() {
				@Override
				public void onSuccess(MFinanceGirlModel mfinancegirlModel) {
					// An empty later page adds nothing, but page keeps its new value, so that page
					// is not asked for again.
					if (mfinancegirlModel != null && mfinancegirlModel.getData() != null && mfinancegirlModel.getData().size() > 0) {
						girlPageIntermediary.addData(mfinancegirlModel.getData());
					}
				}

				@Override
				public void onFailure(int i, String s) {
					page--;
				}
			});
		}
	}

	private void turn2DialActivity(String number){
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call
		// itself.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	private void showUpdataSuccessTip(String tipMessage) {
		// Anchored to the hotline button's view; eight hours in milliseconds are added to the
		// current time before formatting it as hours, minutes and seconds.
		Snackbar snackbar = Snackbar.make(iv_hotline, tipMessage + " " + DateUtils.format2H_M_S(System.currentTimeMillis()+8*60*60*1000), Snackbar.LENGTH_LONG);
		//设置 ActionTextColor
		snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.accent));
		// The action's click handler does nothing beyond instrumentation, so tapping it only
		// dismisses the Snackbar.
		snackbar.setAction(getString(R.string.lcs_live_tradetime_update_successtip), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		snackbar.show();
	}





	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// verticalOffset is 0 when the bar is fully expanded and grows more negative as it
		// collapses, so pulling to refresh works only at the very top.
		if (verticalOffset == 0) {
			swipe_refresh_layout.setEnabled(true);
		}else{
			swipe_refresh_layout.setEnabled(false);
		}

		// 56dp is converted to pixels for the current density. For example, with appbarHeight 600
		// and density 3 the threshold is 600 - 168 = 432: an offset of -432 shows the title and
		// -431 hides it.
		if (Math.abs(verticalOffset) >= appbarHeight -
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics())) {
			fl_top_title.setVisibility(View.VISIBLE);
		}else{
			fl_top_title.setVisibility(View.GONE);
		}
	}



	public NBSTraceUnit _nbs_trace;
	/**
	 * This and the lifecycle overrides below only surround the base calls with NBS instrumentation
	 * and change no behaviour.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
