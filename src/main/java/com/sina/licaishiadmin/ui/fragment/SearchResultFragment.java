/*
 * Shows search results for a keyword by hosting a SearchAllFragment in result_fragment_layout,
 * with a bottom menu for asking, buying, selling and toggling the current stock in the watchlist.
 * initData must run first: initView reads the arguments before it uses isAdd, and
 * initBuyPopupWindow builds the popup that the ask button needs. The add state in isAdd is shared
 * by reSearch, onClick and checkAdding, and it is kept in step with the app-wide
 * LCSApp.userOptionalList. reSearch and the watchlist button read the current stock from the
 * static fields of SearchResultActivity rather than from this fragment's arguments.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.animation.ObjectAnimator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.StockApi;
import com.sina.licaishiadmin.ui.activity.SearchResultActivity;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * 检索内容
	 */
	private String keyword;
	/**
	 * 跳转来自于
	 */
	private String from;

	private String add_stock;

	/**
	 * 股票名称
	 */
	private String stock_name;

	private String  symbol;
	/**
	 * 当前是否是自选 1代表自选
	 */
	private int isAdd;

	/**
	 * Created on first use in addFragment and reused afterwards, so a later search reaches the
	 * same child instance.
	 */
	public SearchAllFragment searchAllFragment;

	/**
	 * Each row is a one-entry map under "share_key", the key that SimpleAdapter binds to
	 * tv_list_item.
	 */
	List<Map<String, String>> buyList;
	List<Map<String, String>> moreList;

	/**
	 * The buy popup is made tall enough for this many rows of the measured list height.
	 */
	private int NUM_OF_VISIBLE_LIST_ROWS = 2;
	private PopupWindow buyPopupWindow;
	private PopupWindow morePopupWindow;

	private View menu_layout;
	private TextView tv_stock;
	private LinearLayout menu_ask;
	private LinearLayout menu_stock;
	private LinearLayout menu_buy_in;
	private LinearLayout menu_sell_out;
	private ListView mBuyListView;
	private ListView mMoreListView;
	/**
	 * Set to 1 by the buy button and to 2 by the sell button.
	 */
	private int operation;
	private View lay_left_menu;

	@Override
	public void initData() {

		initView();
		initBuyPopupWindow();

	}

	private void initView() {

		initArguments();

		menu_layout = contentView.findViewById(R.id.search_bottom_menu);
		lay_left_menu = contentView.findViewById(R.id.lay_question);

		menu_ask = (LinearLayout) contentView.findViewById(R.id.menu_ask);
		menu_buy_in = (LinearLayout) contentView.findViewById(R.id.menu_buy_in);
		menu_sell_out = (LinearLayout) contentView
				.findViewById(R.id.menu_sell_out);
		menu_stock = (LinearLayout) contentView.findViewById(R.id.menu_stock);
		tv_stock = (TextView) contentView.findViewById(R.id.tv_stock);
		// A value of 1 shows the minus icon and 2 shows the plus icon; any other value, including
		// the 0 that getInt returns when the "isAdd" argument is missing, keeps the layout's
		// default drawable.
		if(isAdd != -1 && isAdd == 1) {
			tv_stock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_minus, 0, 0, 0);
		}else if(isAdd != -1 && isAdd == 2){
			tv_stock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_plus, 0, 0, 0);
		}

		// Attaches the results child only after menu_layout has been found, because the child is
		// given that view.
		addFragment(R.id.layout_all);

		setViewListener();

	}

	public void showMenuTab(){
		if(menu_layout != null){
			menu_layout.setVisibility(View.VISIBLE);
		}
	}
	private void initArguments() {

		Bundle args = this.getArguments();
		if (args != null) {
			keyword = args.getString("keyword");
			from = args.getString("from");
			add_stock = args.getString("add_stock");

			isAdd = args.getInt("isAdd");

			symbol = args.getString("symbol");
			stock_name = args.getString("stock_name");
		}
	}

	@Override
	public int getContentViewLayoutId() {
		return R.layout.search_result_fragment;
	}

	@Override
	public void reloadData() {
	}

	/**
	 * An empty keyword is ignored, so the current results and icon stay as they are.
	 */
	public void reSearch(String keyword) {
		if (!TextUtils.isEmpty(keyword)) {

			this.keyword = keyword;
			stock_name = SearchResultActivity.now_name;
			symbol = SearchResultActivity.now_symbol;
			// Reset first, so a symbol that matches no watchlist entry ends as 0 and shows the
			// plus icon; any match, even a repeated one, sets it to 1.
			isAdd = 0;
			for (int i = 0; i < LCSApp.userOptionalList.size(); i++) {
				if (symbol != null && symbol.equals(LCSApp.userOptionalList.get(i).getName())) {
					isAdd = 1;
				}
			}
			tv_stock.setCompoundDrawablesWithIntrinsicBounds(isAdd == 1 ? R.drawable.icon_minus
					: R.drawable.icon_plus, 0, 0, 0);
			setSelection(R.id.layout_all);
			addFragment(R.id.layout_all);
		}
	}

	/**
	 * The menu is animated in only when it is GONE; if it is VISIBLE or INVISIBLE, nothing
	 * happens.
	 */
	public void setSelection(int id) {

		if (menu_layout.getVisibility() == View.GONE) {
			menu_layout.bringToFront();
			Animation animation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.menu_enter);
			menu_layout.startAnimation(animation);
			menu_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only R.id.layout_all is handled. A child that is already visible is re-searched in place;
	 * otherwise it gets the keyword and "from" with research=false and replaces the container's
	 * contents.
	 */
	public void addFragment(int id) {
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("keyword", this.keyword);
		bundle.putString("from", this.from);
		if (id == R.id.layout_all) {
			if (searchAllFragment == null) {
				searchAllFragment = new SearchAllFragment();
				searchAllFragment.setMenu_layout(menu_layout);
				searchAllFragment.setSearchParentFragment(this);
				// A non-empty "from" hides the bottom menu, and only when the child is first
				// created.
				if (!TextUtils.isEmpty(from)) {
					menu_layout.setVisibility(View.GONE);
				}
			}
			if (searchAllFragment.isVisible()) {
				searchAllFragment.reSearch(keyword);
			} else {
				bundle.putBoolean("research", false);
				searchAllFragment.setArguments(bundle);
				transaction.replace(R.id.result_fragment_layout,
						searchAllFragment).commit();
			}
		}
	}

	private void setViewListener() {
		menu_ask.setOnClickListener(this);
		menu_stock.setOnClickListener(this);
		menu_buy_in.setOnClickListener(this);
		menu_sell_out.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		// The instrumentation enter and exit calls bracket the whole switch, so every branch falls
		// through to the exit call.
		switch (view.getId()) {

			case R.id.menu_ask:
				if (buyPopupWindow.isShowing()) {
					buyPopupWindow.dismiss();
				} else {
					// The popup drops down below the ask button, shifted right by distance pixels
					// (12dp).
					buyPopupWindow.showAsDropDown(menu_ask, distance, 0);
				}
				break;

			case R.id.menu_buy_in:
				operation = 1;
				// Trading is allowed only when LcsUtil.isBuyStock accepts the symbol, and then
				// only when a stored plan id above zero exists; otherwise a toast explains the
				// refusal.
				if(LcsUtil.isBuyStock(symbol)){
					if(LcsSharedPreferenceUtil.getUserPlanId(getActivity()) <= 0){
						ToastUtil.showMessage(getActivity(), "无运行中计划，暂时不能买入股票");

					}
				}else{
					ToastUtil.showMessage(LCSApp.getInstance().getApplicationContext(),
							"无法进行交易");
				}
				break;

			case R.id.menu_stock:
				if (!TextUtils.isEmpty(SearchResultActivity.now_symbol)) {
					// The activity's current symbol is used here, not the symbol field, and the
					// current isAdd decides between removal and addition.
					checkAdding(isAdd == 1, SearchResultActivity.now_symbol);
				}
				break;

			case R.id.menu_sell_out:
				operation = 2;
				if(LcsUtil.isBuyStock(symbol)){
					if(LcsSharedPreferenceUtil.getUserPlanId(getActivity()) <= 0){
						ToastUtil.showMessage(getActivity(), "无运行中计划，暂时不能卖出股票");

					}
				}else{
					ToastUtil.showMessage(LCSApp.getInstance().getApplicationContext(),
							"无法进行交易");
				}
				break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	private void getMyBrokers() {

	}

	private void toMyaccount() {

	}

	private void dealAsk() {

	}

	private void turn2GuestQuestionActivity(String ownerId, String name, boolean blocked) {

	}

	private void initMoreList() {
		moreList = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<>();
		map.put("share_key", "买入");
		moreList.add(map);

		Map<String, String> map2 = new HashMap<>();
		map2.put("share_key", "卖出");
		moreList.add(map2);
	}

	private void initBuyList() {
		buyList = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<>();
		map.put("share_key", "免费问");
		buyList.add(map);

		Map<String, String> map2 = new HashMap<>();
		map2.put("share_key", "付费问");
		buyList.add(map2);
	}

	/**
	 * Horizontal pixel offset for the ask popup, computed in initBuyPopupWindow.
	 */
	private int distance;

	private void initBuyPopupWindow() {

		initBuyList();

		LayoutInflater layoutInflater = ((LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View popupWindow = layoutInflater.inflate(
				R.layout.filter_detail_popupwindow, null);
		mBuyListView = (ListView) popupWindow
				.findViewById(R.id.lv_popup_list);

		buyPopupWindow = new PopupWindow(popupWindow);
		// With the popup focusable, plus the background drawable and outside touch set below, a
		// tap outside or the back key dismisses it.
		buyPopupWindow.setFocusable(true);
		mBuyListView.setAdapter(new SimpleAdapter(getActivity(), buyList, R.layout.item_list_popupwindow,
				new String[]{"share_key"}, new int[]{R.id.tv_list_item}));
		mBuyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				buyPopupWindow.dismiss();
				NBSActionInstrumentation.onItemClickExit();
			}
		});

		// Zero is an UNSPECIFIED measure spec, so the list measures to its natural size; that
		// measured height is taken as one row. For example, a 40px row with 10dp = 30px gives a
		// height of 40 × 2 + 30 = 110px.
		mBuyListView.measure(0, 0);
		//内容间隔10dp
		int backgroundPadding = (int) DensityUtil.convertDpToPixels(LCSApp
				.getInstance().getApplicationContext(), (float) 10.0);
		//内部填充块的空间
		int padding = (int) DensityUtil.convertDpToPixels(LCSApp
				.getInstance().getApplicationContext(), (float) 24.0);
		// The width adds 24dp to the measured list width to leave room for the inner padding.
		buyPopupWindow.setWidth(mBuyListView.getMeasuredWidth()
				+ padding);
		buyPopupWindow.setHeight(mBuyListView.getMeasuredHeight()
				* NUM_OF_VISIBLE_LIST_ROWS + backgroundPadding);
		distance = (int) DensityUtil.convertDpToPixels(LCSApp
				.getInstance().getApplicationContext(), (float) 12.0);
		buyPopupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.filter_white_bg));
		buyPopupWindow.setOutsideTouchable(true);
	}

	/**
	 * The first number of each entry is an id and the second is the display label; the order of
	 * the list is the display order, not the id order.
	 */
	private List<MAbilityIndModel> getDefaultIndList() {
		List<MAbilityIndModel> list = new ArrayList<>();
		list.add(new MAbilityIndModel(1, "A股"));
		list.add(new MAbilityIndModel(3, "期货"));
		list.add(new MAbilityIndModel(2, "基金"));
		list.add(new MAbilityIndModel(4, "金银油"));
		list.add(new MAbilityIndModel(6, "美股"));
		list.add(new MAbilityIndModel(7, "港股"));
		list.add(new MAbilityIndModel(8, "保险"));
		list.add(new MAbilityIndModel(5, "其他理财"));
		return list;
	}

	private void toEncrypt() {
	}


	private static final int NO_OPEN_ACCOUNT = 2;

	private static final int NO_OPEN_TRADE = 3;

	private static final int NO_ACCOUNT = 4;
	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that creates the fragment. All three codes show the same toast, and only NO_OPEN_ACCOUNT
	 * also calls toMyaccount.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case NO_OPEN_ACCOUNT:
					ToastUtil.showMessage(LCSApp.getInstance(),
							"跟<计划>交易请先完成券商的开户");
					toMyaccount();
					break;
				case NO_OPEN_TRADE:
					ToastUtil.showMessage(LCSApp.getInstance(),
							"跟<计划>交易请先完成券商的开户");
					break;
				case NO_ACCOUNT:
					ToastUtil.showMessage(LCSApp.getInstance(),
							"跟<计划>交易请先完成券商的开户");
					break;
			}
		}
	};

	private void turn2PlanDetailExtActivity(String planId, String planName) {

	}

	/**
	 * 添加删除自选逻辑
	 */
	public void checkAdding(final boolean cur_is_add, final String symbol) {
		// When the stock is already added, this sends "del"; otherwise it sends "add". On success,
		// isAdd, the icon and LCSApp.userOptionalList are updated to match, with entries matched
		// by getName against the symbol. On failure, a visitor code opens login first, and the
		// server message is always shown.
		StockApi.addMyStock(SearchResultFragment.class.getSimpleName(), cur_is_add ? "del" : "add",symbol,
				new UIDataListener<String>() {
					@Override
					public void onSuccess(String responseMessage) {
						if (cur_is_add) {
							isAdd = 0;
							tv_stock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_plus,
									0, 0, 0);
							for (int i = 0; i < LCSApp.userOptionalList.size(); i++) {
								if (LCSApp.userOptionalList.get(i).getName().equals(symbol)) {
									LCSApp.userOptionalList.remove(i);
								}
							}
							ToastUtil.showMessage(LCSApp.getInstance(), "取消自选");
						} else {
							isAdd = 1;
							tv_stock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_minus,
									0, 0, 0);
							MOptionalModel opt = new MOptionalModel();
							opt.setName(symbol);
							LCSApp.userOptionalList.add(opt);
							ToastUtil.showMessage(LCSApp.getInstance(), "添加自选");
						}

					}

					@Override
					public void onFailure(int failCode, String msg) {
						if (LcsUtil.isVisitor(failCode)) {
							turn2LoginActivity();
						}
						ToastUtil.showMessage(LCSApp.getInstance(), msg);

					}
				});

		Map<String, String> umengMap = new HashMap<String, String>();
		umengMap.put("type", cur_is_add ? "del" : "add");

	}

	/**
	 * Sets an absolute translationX on the left menu rather than moving it by a delta, so
	 * repeating the same offset does not move it further.
	 */
	private void animationMenu(float offset) {
		if(lay_left_menu != null){
			ObjectAnimator animator = ObjectAnimator.ofFloat(lay_left_menu, "translationX", offset);
			animator.start();
		}
	}


	/**
	 * Hides the progress bar once loading reaches 100, then still passes the event to the
	 * superclass.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				dismissProgressBar();
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	public void turn2BlinedActivity(MOptionalModel stockItem) {

	}
}
