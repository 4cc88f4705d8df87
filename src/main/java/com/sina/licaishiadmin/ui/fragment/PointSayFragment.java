/*
 * Shows a paged list of comments for either a package or a viewpoint, passed in the arguments,
 * with an input bar for posting new ones. loadData asks TalkApi for one page; its callbacks post a
 * GET_TALK message, and the handler either replaces or appends the rows in pkgSayIntermediary,
 * attaches the footers once and updates the have flag that gates further paging. Keyboard opening
 * and closing is detected through OnResize, which posts delayed messages that show or hide the
 * reply-condition row and the empty view. sendComment posts the text, then refreshes the list and
 * resets the reply target held in v_id and reply_id.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.widget.ResizeLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.TalkApi;
import com.sina.licaishiadmin.ui.activity.PkgSayActivity;
import com.sina.licaishiadmin.ui.activity.TalkDetailActivity;
import com.sina.licaishiadmin.ui.adapter.PkgSayIntermediary;
import com.sina.licaishiadmin.ui.view.InputLinearLayout;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MPkgBaseModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnRcvScrollListener;
import com.pelrezo.framework.util.ToastUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The ResizeLayout reports height changes of the root view, and OnResize uses them to tell when
 * the soft keyboard opens or closes.
 */
public class PointSayFragment extends BaseFragment implements ResizeLayout.OnResizeListener{
	/**
	 * Argument keys read in initData: PKG_DATA holds the model, TYPE is passed to the list
	 * request, and BUY and FREE change the input bar.
	 */
	public final static String PKG_DATA = "pkg_data";
	public final static String BUY = "buy";
	public final static String FREE = "free";
	public final static String TYPE = "type";
	/**
	 * Limit in the weighted units of calculateLength, not in chars; going past it only sets
	 * isOverCounts and turns the field yellow, and typing is not blocked.
	 */
	protected static final int MAX_TEXT_COUNT = 120;
	private ResizeLayout mResizeLayout;
	private InputLinearLayout mInputView;
	private boolean free = false;
	private boolean buy = false;
	private MPkgBaseModel pkgModel;
	private PkgSayIntermediary pkgSayIntermediary;
	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerViewHeaderFooterAdapter mAdapter;
	private LinearLayoutManager mLayoutManager;
	private RecyclerView recyclerView;;
	/**
	 * One-based page index: refreshes reset it to 1, and both load-more paths increment it before
	 * requesting.
	 */
	private int page = 1;
	/**
	 * Page size of 15, sent with each request; a page shorter than this marks the end of the list.
	 */
	private int size = Integer.parseInt("15");
	private String type = "";
	private String is_planner = "0";
	private LinearLayout ll_exp_root;
	private ImageView img_exp;
	private EditText et_msg;
	private FooterUtil footerUtil;
	/**
	 * True while another page may exist; both load-more paths check it before requesting.
	 */
	private boolean have = true;
	/**
	 * Set once the footers are attached, so the handler adds them only one time.
	 */
	private boolean footer = false;
	private boolean isOverCounts = false;
	private String v_id= "";
	/**
	 * Both are sent with each comment; sendComment's callbacks reset them afterwards.
	 */
	private String reply_id = "";
	private MViewModel viewModel;
	private static final int GET_TALK = 0x01;
	private final int VISIBLE_EMPTY = 0x02;
	private final int VISIBILE_CONDITION = 0x04;
	private final int GONE_CONDITION = 0x05;

	/**
	 * The request callbacks hand their results to this handler, so list and footer updates pass
	 * through its message queue.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case GET_TALK:
					footerUtil.setLoading(false);
					List<MTalkModel> talkModels = (List<MTalkModel>) msg.obj;
					Bundle bundle = msg.getData();
					if (bundle != null) {
						// A message without the flag counts as a refresh.
						boolean refresh = bundle.getBoolean("refresh", true);
						if (refresh) {
							// An empty first page shows the empty layout, but refreshData still
							// runs, so old rows are cleared.
							if (talkModels == null || talkModels.size() < 1) {
								showEmptyLayout(getString(R.string.pkg_empty_msg));
								base_content_layout.setVisibility(View.VISIBLE);
							}
							pkgSayIntermediary.refreshData(talkModels);
						} else {
							pkgSayIntermediary.addData(talkModels);
							}
					}
					// Footers wait for the first non-empty result, so an empty list shows no
					// loading footer.
					if (!footer && pkgSayIntermediary.getItemCount() > 0) {
						footer = true;
						View view = getActivity().getLayoutInflater().inflate(R.layout.empty_layout, null);
						mAdapter.addFooter(footerUtil.getFooterView());
						mAdapter.addFooter(view);
					}
					// With size 15, a page of 15 keeps have true; a page of 9, or null data, sets
					// it false and shows the end-of-list footer if rows exist.
					if (talkModels == null || talkModels.size() < size) {
						have = false;
						if (pkgSayIntermediary.getItemCount() > 0){
							footerUtil.setFooterState(0, "没有更多了");
						}
					} else {
						have = true;
					}
					break;

				// show the emoticon panel
				case 17:
					ll_exp_root.setVisibility(View.VISIBLE);
					break;

				case VISIBILE_CONDITION:
					// Free packages never show the condition row.
					if (!free) {
						mInputView.setConditionVisibile(View.VISIBLE);
					}
					if (ll_exp_root.getVisibility() == View.VISIBLE) {
						ll_exp_root.setVisibility(View.GONE);
					}
					if (base_empty_layout != null && base_empty_layout.getVisibility() == View.VISIBLE) {
						base_empty_layout.setVisibility(View.GONE);
					}
					break;

				case GONE_CONDITION:
					mInputView.setConditionVisibile(View.GONE);
					// The empty view comes back only when the list has no rows and the view is
					// hidden.
					if (base_empty_layout != null && pkgSayIntermediary.getItemCount() < 1 && base_empty_layout.getVisibility() == View.GONE) {
						base_empty_layout.setVisibility(View.VISIBLE);
					}
					break;

				default:
					break;
			}
		}
	};
	/**
	 * Makes the first onResume trigger one refresh; later resumes do not reload.
	 */
	private boolean load_first = false;

	@Override
	public void onResume() {
		super.onResume();
		if (!load_first) {
			load_first = true;
			loadData(true);
		}
	}

	@Override
	public void initData() {
		Bundle intent = getArguments();
		// Arguments must be set, or getArguments returns null and this line throws.
		type = intent.getString(TYPE);
		free = intent.getBoolean(FREE,false);
		buy = intent.getBoolean(BUY,false);
		mResizeLayout = (ResizeLayout) findViewById(R.id.rl_layout);
		mInputView = (InputLinearLayout) findViewById(R.id.input);
		mResizeLayout.setOnResizeListener(this);
		if (!buy){
			TextView condition = (TextView) findViewById(R.id.tv_reply_condition);
			condition.setVisibility(View.VISIBLE);
			condition.setText(R.string.viewpoint_talk_comment_condition);
			findViewById(R.id.plan_input_check_box).setVisibility(View.GONE);
		}
		// The condition row starts hidden; VISIBILE_CONDITION shows it once the keyboard appears.
		mInputView.setConditionVisibile(View.GONE);
		ll_exp_root = (LinearLayout) mInputView.findViewById(R.id.ll_plan_input_root);
		img_exp = (ImageView) mInputView.findViewById(R.id.img_plan_input_exps);
		// This tag records whether the emoticon panel is open; OnResize and the click handler read
		// it.
		img_exp.setTag("exps_unfocused");
		et_msg = (EditText) mInputView.findViewById(R.id.et_talk_content);
		pkgSayIntermediary = new PkgSayIntermediary(getActivity());
		mLayoutManager = new LinearLayoutManager(getActivity());
		mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, pkgSayIntermediary);
		footerUtil = new FooterUtil(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.empty_layout, null);
		// Adding and then removing both footers leaves the adapter with none; the handler attaches
		// them after the first non-empty page.
		mAdapter.addFooter(view);
		mAdapter.addFooter(footerUtil.getFooterView());
		mAdapter.removeFooter(footerUtil.getFooterView());
		mAdapter.removeFooter(view);
		pkgSayIntermediary.setAdapter(mAdapter);
		// PKG_DATA may be a viewpoint or a package; if it is absent both models stay null,
		// loadData sends nothing and sendComment returns early.
		Serializable serializable = intent.getSerializable(PKG_DATA);
		if (serializable instanceof MViewModel) {
			viewModel = (MViewModel) serializable;
			v_id = viewModel.getV_id();
		}
		else {
			pkgModel = (MPkgBaseModel) serializable;
		}
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(mAdapter);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
		// Every list request sends is_planner as "1".
		is_planner = "1";
		swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(true);
			}
		});
		footerUtil.addLoadingMoreListener(new FooterUtil.LoadingMoreListener() {
			@Override
			public void loadMore() {
				if (have) {
					footerUtil.setLoading(true);
					// Page is incremented first, so loadData(false) asks for the next page and the
					// handler appends it.
					page++;
					loadData(false);
				} else {
					if (pkgSayIntermediary.getItemCount() > 0) {
						footerUtil.setFooterState(0, "没有更多了");
					}
				}
			}
		});
		recyclerView.addOnScrollListener(new OnRcvScrollListener() {
			@Override
			public void onBottom() {
				// Checking isLoading stops repeated bottom events from starting a second request
				// while one is running.
				if (!footerUtil.isLoading() && have) {
					page++;
					footerUtil.setLoading(true);
					loadData(false);
				}
			}
		});
		showProgressBar();
		loadData(true);
		mInputView.setInputSubmitListener(new InputLinearLayout.InputSubmitListener() {
			@Override
			public void submit(boolean isCheck) {
				// The emoticon panel is closed and its tag reset before the text is sent.
				img_exp.setImageResource(R.drawable.input_icon);
				img_exp.setTag("exps_unfocused");
				ll_exp_root.setVisibility(View.GONE);
				sendComment(isCheck);
			}
		});
		pkgSayIntermediary.setCommentListener(new PkgSayIntermediary.CommentListener() {
			@Override
			public void comment(MTalkModel talkModel) {
				// Both comment callbacks open the detail screen for the top comment with type 2.
				turn2TalkDetailActivity(talkModel.getCmn_id(), 2);
			}

			@Override
			public void commentFloor(MTalkModel talkModel, MTalkModel replyModel) {
				turn2TalkDetailActivity(talkModel.getCmn_id(), 2);
			}
		});
		//表情区域
		img_exp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// A click toggles between the emoticon panel and the keyboard, swapping the icon
				// and the tag to match.
				if (ll_exp_root.getVisibility() != View.VISIBLE) {
					img_exp.setImageResource(R.drawable.input_icon_red);

					img_exp.setTag("exps_focused");
					//hide SoftInputMethod after display emotion view
					Message message = new Message();
					message.what = 17;
					handler.sendMessage(message);
					if (base_empty_layout != null && base_empty_layout.getVisibility() == View.VISIBLE) {
						base_empty_layout.setVisibility(View.GONE);
					}
					hideSoftInput();
				} else {
					img_exp.setImageResource(R.drawable.input_icon);
					img_exp.setTag("exps_unfocused");
					ll_exp_root.setVisibility(View.GONE);
					showSoftInputMethod(et_msg);

				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		//监听edittext
		et_msg.addTextChangedListener(new TextWatcher() {
			private int editStart;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The listener is detached while it works, so the changes made here do not
				// re-enter this callback, and the cursor position is restored afterwards.
				editStart = et_msg.getSelectionStart();
				et_msg.removeTextChangedListener(this);
				// For example, 242 ASCII chars weigh 121, which is over 120 and turns the field
				// yellow.
				if (calculateLength(s.toString()) > MAX_TEXT_COUNT) {
					isOverCounts = true;
					et_msg.setBackgroundColor(0xffffff00);
				} else {
					isOverCounts = false;
					et_msg.setBackgroundResource(R.drawable.edit_recarge_normal);
				}
				et_msg.setSelection(editStart);
				et_msg.addTextChangedListener(this);
			}
		});
	}
	
	private void turn2TalkDetailActivity(String cmn_id, int cmn_type){
		Intent intent = new Intent(getActivity(), TalkDetailActivity.class);
		intent.putExtra("cmn_id", cmn_id);
		intent.putExtra("cmn_type", cmn_type);
		startActivity(intent);
	}

	/**
	 * Returns early when login is needed or when neither model is set. The text itself is not
	 * checked for emptiness here.
	 */
	public void sendComment(boolean viewpoint) {
		if (LcsUtil.isToLogin(getActivity())){
			return;
		}
		String content = et_msg.getText().toString();
		// This local value comes from the checkbox passed to submit and hides the field of the
		// same name, which is used only for list requests.
		String is_planner = viewpoint ? "1" : "0";
		// A viewpoint's pkg_id replaces the package id when both models are present.
		String pkg_id = pkgModel!= null ? pkgModel.id : "";
		if (viewModel != null) {
			pkg_id = viewModel.getPkg_id();
		}
		if (pkgModel == null && viewModel== null){
			return;
		}
		TalkApi.sendComment(PointSayFragment.class.getSimpleName(), v_id, pkg_id, content, reply_id,is_planner,"1", 
				new UIDataListener<String>() {

			@Override
			public void onSuccess(String s) {
				if (getActivity() != null) {
					// The host must be a PkgSayActivity or this cast throws. When the host has
					// neither buy nor free set, it switches to tab 2 and refreshes that fragment
					// too.
					PkgSayActivity pkgSayActivity = (PkgSayActivity) getActivity();
					if (!pkgSayActivity.buy && !pkgSayActivity.free) {
						pkgSayActivity.setCurrentTab(2);
						PointSayFragment pointSayFragment = (PointSayFragment) pkgSayActivity.getFragment(2);
						pointSayFragment.loadData(true);
					}
				}

				loadData(true);
				et_msg.setText("");
				hideSoftInput();
				// reply_id is cleared after every attempt, whether it succeeds or fails, and v_id
				// goes back to the viewpoint's own id. This means the next comment does not carry
				// the earlier reply target.
				reply_id = "";//reset
				v_id = viewModel != null ? viewModel.getV_id() : "";
				if (base_empty_layout != null && base_empty_layout.getVisibility() == View.VISIBLE){
					base_empty_layout.setVisibility(View.GONE);
				}
				showContentLayout();
			}

			@Override
			public void onFailure(int failCode, String failMsg) {
				// The toast uses the application context, so it still shows if the fragment is
				// detached.
				ToastUtil.showMessage(LCSApp.getInstance(), failMsg);
				hideSoftInput();
				reply_id = "";
				v_id = viewModel != null ? viewModel.getV_id() : "";
			}
		});
	}

	public void showSoftInputMethod(EditText editText) {
		//让聊天的表情区域消失
		ll_exp_root.setVisibility(View.GONE);
		img_exp.setImageResource(R.drawable.input_icon);
		img_exp.setTag("exps_unfocused");
		editText.requestFocus();
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state and does not force it open, so a keyboard
		// already shown would close.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public int getContentViewLayoutId() {
		return R.layout.pkg_say_layout;
	}

	/**
	 * ASCII字符按0.5个计算，其他字符按1个计算，结果四舍五入。
	 * @param s
	 * @return
	 */
	private long calculateLength(CharSequence s) {
		double valueLength = 0.0;
		for (int i = 0; i < s.length(); i++) {
			char temp1 = s.charAt(i);
			// Chars 1 to 126 weigh 0.5 and all others weigh 1, so "好a" weighs 1.5 and rounds to 2.
			if (temp1 > 0 && temp1 < 127) {
				valueLength += 0.5;
			} else {
				valueLength += 1;
			}
		}
		return Math.round(valueLength);
	}

	public void hideSoftInput() {
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus() returns null when no view has focus; the exception that follows is
			// caught and logged.
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The package branch wins when both models are set and sends "0" as the viewpoint id. The
	 * viewpoint branch sends both of its ids. With neither model, no request is made. Both success
	 * paths pass the refresh flag to the handler in a Bundle.
	 */
	private void loadData(final boolean refresh) {
		if (refresh) {
			page = 1;
		}
		if (pkgModel != null) {
			TalkApi.getViewCommentList(PointSayFragment.class.getSimpleName(), type, "0", pkgModel.id, 
					is_planner, "0", "0", size+"", page + "", new UIDataListener<Map<String, Object>>() {

				@Override
				public void onSuccess(Map<String, Object> talkModelMap) {
					Message message = handler.obtainMessage(GET_TALK);
					message.obj = talkModelMap.get("data");
					Bundle bundle = new Bundle();
					bundle.putBoolean("refresh",refresh);
					message.setData(bundle);
					message.sendToTarget();
					dismissProgressBar();
					if (swipeRefreshLayout.isRefreshing()) {
						swipeRefreshLayout.setRefreshing(false);
					}
				}


				@Override
				public void onFailure(int failcode, String failMsg) {
					base_content_layout.setVisibility(View.VISIBLE);
					dismissProgressBar();
					footerUtil.setLoading(false);
					if (swipeRefreshLayout.isRefreshing()) {
						swipeRefreshLayout.setRefreshing(false);
					}
					// For a visitor failure it prompts login when still attached and shows the
					// empty layout; other failures only stop the spinners.
					if (LcsUtil.isVisitor(failcode)) {
						if (getActivity() != null) {
							LcsUtil.isToLogin(getActivity());
						}
						showEmptyLayout("没有说说");
						base_content_layout.setVisibility(View.VISIBLE);
					}
				}
			});

		} else if (viewModel != null) {
			TalkApi.getViewCommentList(PointSayFragment.class.getSimpleName(), type, viewModel.getV_id(), viewModel.getPkg_id(),
					is_planner, "0","0", size+"", page + "",new UIDataListener<Map<String, Object>>() {

				@Override
				public void onSuccess(Map<String, Object> talkModelMap) {
					Message message = handler.obtainMessage(GET_TALK);
					message.obj = talkModelMap.get("data");
					Bundle bundle = new Bundle();
					bundle.putBoolean("refresh",refresh);
					message.setData(bundle);
					message.sendToTarget();
					dismissProgressBar();
					if (swipeRefreshLayout.isRefreshing()) {
						swipeRefreshLayout.setRefreshing(false);
					}
				}


				@Override
				public void onFailure(int failcode, String failMsg) {
					dismissProgressBar();
					footerUtil.setLoading(false);
					if (swipeRefreshLayout.isRefreshing()) {
						swipeRefreshLayout.setRefreshing(false);
					}
					if (LcsUtil.isVisitor(failcode)) {
						if (getActivity() != null) {
							LcsUtil.isToLogin(getActivity());
						}
						showEmptyLayout("没有说说");
						base_content_layout.setVisibility(View.VISIBLE);
					}
				}
			});

		}
	}
	/**
	 * The first resize that is not a large growth is skipped, so the initial layout does not show
	 * the condition row.
	 */
	private boolean first = true;
	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		// Growth of more than 100 px, for example from 1200 to 1800, means the keyboard closed. If
		// the emoticon panel is open, the condition row stays and any pending hide is cancelled;
		// otherwise the row is hidden after 100 ms. A shrink or a small change shows the row after
		// 100 ms.
		if (oldh > 0 && (h - oldh) > 100) {//hide SoftInputMethod after display emotion view
			if (img_exp.getTag().equals("exps_focused")){
				if (base_empty_layout != null) {
					base_empty_layout.setVisibility(View.GONE);
				}
				handler.removeMessages(GONE_CONDITION);
			} else {
				handler.sendMessageDelayed(handler.obtainMessage(GONE_CONDITION), 100);
			}
		} else {
			if (first) {
				first = false;
			} else {
				handler.sendMessageDelayed(handler.obtainMessage(VISIBILE_CONDITION), 100);
			}
		}
	}

	@Override
	public void reloadData() {
		showProgressBar();
		loadData(true);
	}
}
