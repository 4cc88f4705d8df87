/*
 * Static helpers for the admin app. They turn stock markers and URLs in a TextView into links with
 * a custom scheme, format server timestamps for display, and read and write small values in
 * several SharedPreferences files: user info JSON, the visitor watchlist, tab indexes, a live
 * timer, cookies and tokens. The user-id getters all go through getLcsInfo, which prefers the
 * in-memory MLcsModel and otherwise parses the stored JSON and caches it back. Visitor-watchlist
 * edits follow a read, modify, clear, rewrite sequence on one preference key. The login-prompt
 * helpers share the static show flag, so only one prompt dialog is open at a time.
 */
package com.sina.licaishiadmin.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.android.uilib.browser.CookieModel;
import com.android.uilib.widget.MaterialDialog;
import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishi_library.weibo.AccessTokenKeeper;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishilibrary.model.MLcsModel;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.licaishilibrary.model.MPkgBaseModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.pelrezo.framework.jsonutil.FrameJsonParse;
import com.pelrezo.framework.util.NumberUtil;
import com.pelrezo.framework.util.StockType;
import com.pelrezo.framework.util.StringUtil;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SinaLcsUtil, so that class's inherited static helpers can also be called through this
 * class name.
 */
public class LcsUtil extends SinaLcsUtil {

	private static final String PREFERENCES_GUIDE = "com_sina_licaishi_android_guide";
	/**
	 * Main preferences file; it holds the keys userInfo, visitor_stocklist and admincookie used
	 * below.
	 */
	public static final String PREFERENCES_NAME = "com_sina_licaishi_android";
	/**
	 * Holds first_use_time, planDynamic and last_comment_time_new, all read and written further
	 * down.
	 */
	public static final String NAV_INFO_NAME = "com_sina_licaishi_nav_info";
	public static final String MSG_INFO_NAME = "com_sina_licaishi_msg_info";
	public static final String LIVE_TIME_INFO_NAME = "com_sina_licaishi_live_time_info";
	/**
	 * Tab indexes are stored here, each under the caller-supplied type string as its key.
	 */
	public static final String TAB_INFO_NAME = "com_sina_licaishi_tab_info";
	public static final String PLAN_INFO_NAME="com_sina_licaishi_plan_info";
	public static final String FINANCE_GIRL_NAME = "com_sina_licaishi_finance_girl";

	/**
	 * A separate preferences file whose latest_token entry keeps the token saved at logout;
	 * needNoticeServiceWhenappStart compares it with the current token.
	 */
	private static final String LAST_LOGIN_TOKEN = "com_sina_licaishi_android_logout";
    /**
     * 用于判断login material dialog 是否已经显示， true已经显示，false没有显示
     */
    public static boolean show;

    /**
     * Makes stock markers and URLs in the text clickable and routes taps. A tap on a link fires
     * that link, and any other tap becomes a click on itemView, so the text does not swallow the
     * row's click. Text with no scheme prefix and no dollar sign gets no links and no movement
     * method.
     */
    public static void setURLClickEvent(TextView textView, final View itemView) {

        final String content = textView.getText().toString();

        // This substring test is a cheap pre-filter; the two Linkify passes and the touch listener
        // are installed only when one of these markers appears.
        if (content.contains("http://") || content.contains("https://") || content.contains("ftp://") || content.contains("$")) {
            // Clearing the auto-link mask leaves the two patterns added below as the only source
            // of links.
            textView.setAutoLinkMask(0);
            textView.setLinksClickable(true);

            // First pass: it matches stock markers such as $Name(sh600000)$, that is a dollar
            // sign, some text, sh or sz plus six digits in brackets, and a closing dollar sign.
            // Each match becomes a link under the custom scheme with a keyword query parameter.
            Linkify.addLinks(textView, Pattern.compile("\\$[^$]+?(\\()(sh|sz)[0-9]{6}\\)\\$"), String.format("%s/?%s=", "devdiv://sina_lcs_admin_profile", "keyword"), null, new Linkify.TransformFilter() {
                @Override
                public String transformUrl(Matcher match, String url) {
                    String patternStr = "\\(.*\\)";
                    // url is the whole match, so this drops only the leading dollar sign. For
                    // "$Name(sh600000)$" it gives "Name(sh600000)$"; the bracket regex then finds
                    // "(sh600000)" and strips the brackets, so the link ends in sh600000.
                    String encodeUrl = url.substring(1, match.group(0).length());
                    Pattern pattern = Pattern.compile(patternStr);
                    Matcher m = pattern.matcher(encodeUrl);
                    if (m.find()) {
                        encodeUrl = m.group(0).replaceAll("\\(", "").replaceAll("\\)", "");
                    }
                    return encodeUrl;
                }
            });

            // Second pass: it matches http, https or ftp URLs whose host ends in a 2 to 4 letter
            // label, with an optional port and path.
            String urlRegx = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)\"";
            Pattern urlPattern = Pattern.compile(urlRegx);
            // Linkify puts this prefix in front of each match that does not already start with it.
            // Because of that, a web URL opens as the custom scheme with a uid parameter rather
            // than going straight to a browser.
            String fakeScheme = String.format("%s/?%s=", "devdiv://sina_lcs_admin_profile", "uid");
            // The last state row, {0}, matches any state and so acts as the default colour (the
            // app's pressed-blue resource). Pressed and focused links are drawn plain blue.
            textView.setLinkTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_focused}, {0}}, new int[]{Color.BLUE, Color.BLUE, LCSApp.applicationContext.getResources().getColor(R.color.color_lcs_blue_pressed)}));
            Linkify.addLinks(textView, urlPattern, fakeScheme, null, new Linkify.TransformFilter() {
                @Override
                public String transformUrl(Matcher match, String url) {
                    return url;
                }
            });


            // Replaces link movement handling: the touch point is mapped to a character offset,
            // and the clickable span at that offset decides what happens.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    TextView tv = (TextView) v;
                    CharSequence text = tv.getText();
                    Spannable spannable = Spannable.Factory.getInstance()
                            .newSpannable(text);
                    // Only down and up are hit-tested. Moves and cancels are passed to itemView so
                    // that its own touch handling still sees the whole gesture.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        // Converts view coordinates to layout coordinates by removing padding and
                        // adding scroll. For example, a tap at x=50 with left padding 10 and
                        // scrollX 0 lands at layout x 40.
                        x -= tv.getTotalPaddingLeft();
                        y -= tv.getTotalPaddingTop();

                        x += tv.getScrollX();
                        y += tv.getScrollY();

                        Layout layout = tv.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);

                        // With equal start and end, getSpans returns the spans that cover that
                        // offset; an empty array means the tap hit plain text.
                        ClickableSpan[] link = spannable.getSpans(off, off,
                                ClickableSpan.class);
                        if (link.length != 0) {
                            // Returning true here consumes the release, so the TextView does not
                            // process this event any further.
                            if (action == MotionEvent.ACTION_UP) {
                                // The touch is consumed here, so the view's own link handling
                                // does not fire the span a second time.
                                link[0].onClick(tv);
                                return true;
                            } else if (action == MotionEvent.ACTION_DOWN) {
                                // On press, the link's range is selected as visual feedback until
                                // the finger lifts.
                                Selection.setSelection(spannable,
                                        spannable.getSpanStart(link[0]),
                                        spannable.getSpanEnd(link[0]));
                            }
                        } else {
                            if (action == MotionEvent.ACTION_UP) {
                                // A release on plain text is turned into a click on the enclosing
                                // item view.
                                itemView.performClick();
                            }
                            Selection.removeSelection(spannable);
                        }
                    } else {
                        itemView.onTouchEvent(event);
                    }
                    // False lets the TextView go on processing every event other than a release on
                    // a link.
                    return false;
                }
            });

        } else {
            // Plain text gets no movement method, so the view neither scrolls its text nor handles
            // link taps itself.
            textView.setMovementMethod(null);
        }
    }

    /**
     * Builds the label followed by ¥ and the price formatted by NumberUtil.formatWithTwoDecimal.
     * Indexes 0 to 5 are grey and the rest is red; 5 is the character length of the label, so
     * changing the label text means changing this split index too.
     */
    private SpannableString getPriceText(String priceStr){
        priceStr = "¥" + NumberUtil.formatWithTwoDecimal(priceStr);
        String priceTitle = "观点价值：";
        SpannableString tvSS = new SpannableString(priceTitle + priceStr);
        String endStr = (priceTitle + priceStr);
        tvSS.setSpan(new ForegroundColorSpan(Color.parseColor("#7f7f7f")),
                0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvSS.setSpan(new ForegroundColorSpan(Color.parseColor("#ff484a")),
                5, endStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return tvSS;
    }


	/**
	 * 从获股票信息中获取股票代码
	 * @param stockTitle
	 * @return sz000002
	 */
	public static String parseSymbol(String stockTitle){
		// The greedy .* runs from the first '(' to the last ')', and then every bracket is
		// removed. "万科A(sz000002)" gives "sz000002"; a title with no brackets comes back
		// unchanged.
		String patternStr = "\\(.*\\)";
		Pattern pattern = Pattern.compile(patternStr);
		Matcher m = pattern.matcher(stockTitle);
		String symbol = stockTitle;
		if(m.find()){
			symbol = m.group(0).replaceAll("\\(", "").replaceAll("\\)", "");
		}
		return symbol;
	}

	// 保存一条直播计时的开始时间
	public static void setLiveTimeStart(Context context,long liveTimeStart){
		// commit writes synchronously, so the value is on disk before this returns;
		// getLiveTimeStart reads the same key.
		Editor editor = context.getSharedPreferences(LIVE_TIME_INFO_NAME,
				Context.MODE_APPEND).edit();
		editor.putLong("sp_live_time_start", liveTimeStart);
		editor.commit();
	}

	// 获取一条直播计时的开始时间
	public static long getLiveTimeStart(Context context){
		// Returns 0 when nothing has been stored or after removeLiveTimeStart, so 0 marks an
		// absent start time.
		long liveTimeStart = context.getSharedPreferences(LIVE_TIME_INFO_NAME,
				Context.MODE_APPEND).getLong("sp_live_time_start", 0);
		return liveTimeStart;
	}

	// 移除一条直播计时的开始时间
	public static void removeLiveTimeStart(Context context){
		Editor editor = context.getSharedPreferences(LIVE_TIME_INFO_NAME,
				Context.MODE_APPEND).edit();
		editor.remove("sp_live_time_start");
		editor.commit();
	}

	/**
	 * Each type string keeps its own index; getTabInfo returns 0 for a type that has never been
	 * stored.
	 */
	public static void setTabInfo(Context context,String type,int index){

		Editor editor = context.getSharedPreferences(TAB_INFO_NAME,
				Context.MODE_APPEND).edit();
		editor.putInt(type, index);
		editor.commit();
	}

	public static int getTabInfo(Context context,String type){
		int index = context.getSharedPreferences(TAB_INFO_NAME,
				Context.MODE_APPEND).getInt(type, 0);

		return index;
	}

    /**
     * 在textView中，指点位置展示样式
     */
    public static void appendDiffStyleText(Context context,String s, TextView tv, int sStyle, int start, int end) {
        // start and end index into s alone, not into the combined text. The styled string is
        // appended after whatever the view already shows, and only [start, end) of it gets the
        // appearance style.
        SpannableString spannableString = new SpannableString(s);
        TextAppearanceSpan tap = new TextAppearanceSpan(context, sStyle);
        spannableString.setSpan(tap, start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(spannableString);
    }

    /**
     * 是否为游客
     *
     * @param code 响应的状态码
     */
    public static boolean isVisitor(int code) {
        // True only for code -1001 while no access token is stored; with a token present, even
        // -1001 does not count as a visitor.
        return code == -1001 && TextUtils.isEmpty(getOauthToken(LCSApp.getInstance()));
    }

    /**
	 * Preferences 存储UserInfo（）
	 * @param ctx
	 * @param json
	 */
	public static void storeUserInfo(Context ctx,String json){
		// Null or empty JSON is ignored, so this method never erases a stored user; clearing is
		// left to clearUserInfo.
		if(!TextUtils.isEmpty(json)){
			Editor editor = ctx.getSharedPreferences(PREFERENCES_NAME,
					Context.MODE_APPEND).edit();
			editor.putString("userInfo", json);
			editor.commit();
		}
	}

    //清除用户信息存储数据
    public static void clearUserInfo(Context context) {
        // Resets both the cached model and the stored JSON. The stored value becomes an empty
        // string, which getLcsInfo treats the same as a missing entry.
        MLcsModel.updateUserModel(null);
        Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND).edit();
        editor.putString("userInfo", "");
        editor.commit();
    }

    public static MLcsModel getLcsInfo(Context context) {

        // The in-memory model wins. Stored JSON is parsed only when it is null, and it is read
        // through LCSApp.getInstance() rather than the passed context.
        MLcsModel userModel = MLcsModel.getInstance();
        if (userModel == null) {
            String temp = null;
            temp = LCSApp
                    .getInstance()
                    .getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND)
                    .getString("userInfo", null);
            if (!TextUtils.isEmpty(temp)) {
                // A parse failure is swallowed and leaves userModel null, which is then written
                // into the static cache below.
                try {
                    userModel = (MLcsModel) FrameJsonParse
                            .parserJson2Object(temp, MLcsModel.class);
                } catch (Exception e) {
                }
            }
        }
        //解析出来的用户信息赋值给静态变量存储在内存中，用于数据量访问
        MLcsModel.updateUserModel(userModel);
        return userModel;
    }

	/**
	 * 判断2个时间(yyyy-MM-dd HH:mm:ss)是否在同一个分钟内
	 * @param time1
	 * @param time2
	 * @return true:同一分钟内，false：不是同一分钟内
	 */
	public static boolean compareMsgTime(String time1,String time2){

		// Null for either time gives false, and so does a parse error, because equalTime stays
		// false.
		if(time1 == null || time2 == null){
			return false;
		}

		boolean equalTime = false;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date oldtime;
		try {
			oldtime = format.parse(time1);
			Date newtime = format.parse(time2);

			Calendar oldC = Calendar.getInstance(), newC = Calendar.getInstance();

			oldC.setTime(oldtime);
			newC.setTime(newtime);

			// Year, day of year, hour and minute are compared in the default time zone, so seconds
			// are ignored. 12:30:05 and 12:30:59 match, while 12:30:59 and 12:31:00 do not.
			if (oldC.get(Calendar.YEAR) == newC.get(Calendar.YEAR)
					&& oldC.get(Calendar.DAY_OF_YEAR) == newC.get(Calendar.DAY_OF_YEAR)
					&& oldC.get(Calendar.HOUR_OF_DAY) == newC.get(Calendar.HOUR_OF_DAY)
					&& oldC.get(Calendar.MINUTE) == newC.get(Calendar.MINUTE)) {
				equalTime = true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return equalTime;
	}

//	判断用户是否在折扣时间内
	public static boolean isUserInDiscount(String s_time,MLcsModel modelLcs) {

		SimpleDateFormat isFmtHms=new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat isFmt=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean ret = false;

		// Without a model or its ask_info the result is false. A parse exception inside also
		// returns false, because ret is only assigned after every parse has succeeded.
		if (modelLcs != null && modelLcs.getAsk_info()!=null) {
			try {
				Date startDate = isFmtHms.parse(modelLcs.getAsk_info().getDiscount_s_time());
				Date endDate = isFmtHms.parse(modelLcs.getAsk_info().getDiscount_e_time());

				Date now ;
				// s_time, when given, uses the full date-time format; otherwise the current device
				// time is used.
				if (TextUtils.isEmpty(s_time))
					now = new Date();
				else
					now = isFmt.parse(s_time);
				Date nowSeconds = new Date(now.getTime());

				Date nnf = new Date(now.getTime());
				Calendar calendardate = Calendar.getInstance();
				calendardate.setTime(nnf);
				calendardate.set(Calendar.HOUR, 0);
				calendardate.set(Calendar.MINUTE, 0);
				calendardate.set(Calendar.SECOND, 0);
				Date nowOfDay = calendardate.getTime();

				Date tempDate = null;
				Calendar cd = Calendar.getInstance();
				int carryDay = 0;
				// An end time before the start time means the window crosses midnight, so the end
				// is moved to the next day.
				if (endDate.before(startDate)) {
					carryDay = 1;
				}

				cd.setTime(startDate);
				// Only year, month and day are copied from now, so the start keeps its own time of
				// day but sits on now's date.
				cd.set(Calendar.YEAR, calendardate.get(Calendar.YEAR));
				cd.set(Calendar.MONTH, calendardate.get(Calendar.MONTH));
				cd.set(Calendar.DAY_OF_MONTH, calendardate.get(Calendar.DAY_OF_MONTH));

				tempDate = cd.getTime();
				startDate = tempDate;

				cd.setTime(endDate);
				cd.set(Calendar.YEAR, calendardate.get(Calendar.YEAR));
				cd.set(Calendar.MONTH, calendardate.get(Calendar.MONTH));
				cd.set(Calendar.DAY_OF_MONTH, calendardate.get(Calendar.DAY_OF_MONTH) + carryDay);
				tempDate = cd.getTime();
				endDate = tempDate;

				// Both bounds are exclusive. For a 22:00:00 to 02:00:00 window, 23:00 passes here,
				// while 01:00 fails because it is before today's 22:00.
				ret = nowSeconds.before(endDate) && nowSeconds.after(startDate);
				// For a window that crosses midnight, this also accepts the early-morning part
				// left over from the previous day. 01:00 is before today's 02:00 (the end minus
				// one day), so it is accepted; 03:00 is not.
				if (!ret && carryDay == 1) {
					cd.setTime(endDate);
					cd.add(Calendar.DAY_OF_MONTH, -1);
					ret = nowSeconds.before(cd.getTime());
				}

			} catch (Exception e) {
				return ret;
			}
		}
		return ret;
	}

	/**
	 * 获取新浪认证Token
	 */
	public static String getOauthToken(Context context){

		// Null when no token object is read; otherwise whatever token string it holds.
		Oauth2AccessToken mAccessToken = AccessTokenKeeper.readAccessToken(context);
		if(mAccessToken != null){
			return mAccessToken.getToken();
		}
		return null;
	}

	/**
	 * 清除认证信息
	 */
	public static void cleanOauthToken(Context context) {
		// Besides clearing the kept access token, it blanks the token and expire entries in the
		// separate "settings" preferences file.
		AccessTokenKeeper.clear(context);

		SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("token", "");
		editor.putLong("expire", 0);
		editor.commit();
	}

	/**
	 * 保存游客自选股列表
	 */
	public static void storeVistorStock(Context context, List<MOptionalModel> stockList) {
		// A null or empty list writes nothing, so this cannot clear the stored list;
		// cleanVisitorStock does that.
		if (stockList != null && !stockList.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			builder.append("[");
			int size = stockList.size();
			// Each element is serialized separately and the results are joined into a JSON array
			// by hand; two items give "[{...},{...}]".
			for (int i = 0; i < size; i++) {
				builder.append(FrameJsonParse.objectToJsonString(stockList.get(i)));
				if (i != size - 1) {
					builder.append(",");
				}
			}
			builder.append("]");
			Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
					Context.MODE_APPEND).edit();
			editor.putString("visitor_stocklist", builder.toString());
			editor.commit();
		}
	}

	public static void removeVisitorStock(Context context, List<MOptionalModel> stockList) {
		if (stockList != null && !stockList.isEmpty()) {
			List<MOptionalModel> visitorStock = getVistorStock(context);
			if (visitorStock != null && !visitorStock.isEmpty()) {
				for (MOptionalModel stock : stockList) {
					// Removal depends on MOptionalModel's equals; stocks that match no stored
					// element are skipped without error.
					visitorStock.remove(stock);
				}
				// Clearing first matters when every stock has been removed: storeVistorStock
				// ignores an empty list, so without this step the old list would stay stored.
				cleanVisitorStock(context);
				storeVistorStock(context, visitorStock);
			}
		}
	}

	public static void removeVisitorStock(Context context, MOptionalModel stock) {
		if (stock != null) {
			List<MOptionalModel> visitorStock = getVistorStock(context);
			if (visitorStock != null && !visitorStock.isEmpty()) {
				// Same clear-then-rewrite sequence as the list form, so removing the last stock
				// leaves an empty stored value.
				visitorStock.remove(stock);
				cleanVisitorStock(context);
				storeVistorStock(context, visitorStock);
			}
		}
	}

	/**
	 * 添加一只游客自选股，新添加的放在最前面
	 */
	public static void storeVistorStock(Context context, MOptionalModel stock) {
		if (stock != null) {
			List<MOptionalModel> visitorStock = getVistorStock(context);
			if (visitorStock == null) {
				visitorStock = new ArrayList<>();
			}
			// A stock already present (by equals) is not added again and keeps its current
			// position.
			if (!visitorStock.contains(stock)) {
				visitorStock.add(0, stock);
			}
			cleanVisitorStock(context);
			storeVistorStock(context, visitorStock);
		}
	}

	public static void cleanVisitorStock(Context context) {
		Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND).edit();
		// An empty string is treated as absent by getVistorStock, which then returns null.
		editor.putString("visitor_stocklist", "");
		editor.commit();
	}

	/**
	 * Returns null, not an empty list, when nothing is stored, so callers must check for null.
	 * Preferences are read through the application instance rather than the context argument.
	 */
	public static List<MOptionalModel> getVistorStock(Context context) {
		String temp = LCSApp
				.getInstance()
				.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND)
				.getString("visitor_stocklist", null);
		if (!TextUtils.isEmpty(temp)) {
			return (List<MOptionalModel>) FrameJsonParse.parserJson2Object(temp,
					new TypeToken<List<MOptionalModel>>() {}.getType());
		}
		return null;
	}

	/**
	 * 弹出登录提示dialog，已显示时不重复弹出
	 *
	 * @param context
	 */
	private static void toLogin(final Context context) {
		// show is set before the dialog is built and cleared only in onDismiss, so any call made
		// while the dialog is open returns here.
		if (show)
			return;
		show = true;
		final MaterialDialog materialDialog = new MaterialDialog(context);
		materialDialog
				.setPositiveButton(R.string.ok,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						})
				.setNegativeButton(R.string.cancel,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								materialDialog.dismiss();
							}
						})
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						show = false;
					}
				})
				.setMessage(R.string.login_msg)
				.show();
	}

	public static boolean isToLogin(final Context context) {
		// The fixed code -1001 makes the result depend only on whether a token is stored. When
		// there is none, the token preferences are also blanked before the prompt is shown.
		if (isVisitor(-1001)) {
			//清除登录信息
			cleanOauthToken(context);
			toLogin(context);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Uses the caller's error number and, unlike the one-argument form, does not blank any stored
	 * token data before prompting.
	 */
	public static boolean isToLogin(final Context context, int errno) {
		if (isVisitor(errno)) {
			toLogin(context);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取用户id，未登录时返回空字符串
	 * @param context
	 */
	public static String getUId(Context context){
		// Gives an empty string when no user model exists; getUserPlatformId behaves the same way.
		MLcsModel lcsUserModel=getLcsInfo(context);
		String uid="";
		if(lcsUserModel!=null){
			uid=lcsUserModel.s_uid;
		}
		return uid;
	}

	/**
	 * 获取用户业务id
	 */
	public static String getUserId(Context context) {
		// Unlike getUId, this returns null rather than an empty string when no user model exists.
		MLcsModel lcsUserModel = getLcsInfo(context);
		if (lcsUserModel != null) {
			return lcsUserModel.s_uid;
		} else {
			return null;
		}
	}

	/***
	 *  获取用户对应的微博uid
	 * @param context
	 */
	public static String getWbId(Context context){
		// The uid comes from the stored access token, not from the user model; it is null when no
		// token is read.
		Oauth2AccessToken mAccessToken = AccessTokenKeeper.readAccessToken(context);
		if(mAccessToken != null){
			return mAccessToken.getUid();
		}
		return null;
	}

	public static String getFirstUseTime(Context context) {
		// Null until setFirstUseTime has stored a value.
		SharedPreferences prefs = context.getSharedPreferences(LcsUtil.NAV_INFO_NAME, Context.MODE_APPEND);
		String firstTime = prefs.getString("first_use_time", null);
		return firstTime;
	}

    public static void setFirstUseTime(Context context, String time){
        Editor editor = context.getSharedPreferences(LcsUtil.NAV_INFO_NAME, Context.MODE_APPEND).edit();
        editor.putString("first_use_time", time);
        editor.commit();
    }

    public static String planDynamicNavGet(Context context) {
        // Null when nothing is stored under planDynamic in the nav preferences file.
        SharedPreferences  prefs = context.getSharedPreferences(LcsUtil.NAV_INFO_NAME, Context.MODE_APPEND);
        String planDynamic = prefs.getString("planDynamic", null);
        return planDynamic;
    }

    /**
	 * 格式化时间(时间格式：yyyy-MM-dd HH:mm:ss)
	 *
	 * @param time
	 */
	public static String formatTimeline(String time) {
		// Picks a display form by comparing the time with now. An empty string, or a parse error,
		// gives an empty string.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (!TextUtils.isEmpty(time)) {
			try {
				Calendar oldC = Calendar.getInstance(), newC = Calendar.getInstance();

				Date response = format.parse(time);
				Date systemDate = new Date(System.currentTimeMillis());

				oldC.setTime(response);
				newC.setTime(systemDate);

				// The all-zero string is checked after parsing, since the lenient parser accepts
				// it; the "--" placeholder then takes priority over every date branch.
				if (time.equals("0000-00-00 00:00:00")) {
					return "--";
				} else if (newC.before(oldC)) {
					format = new SimpleDateFormat("yyyy-MM-dd");
					return format.format(response);
				} else {
					// 对不同年份的处理
					if (oldC.get(Calendar.YEAR) == newC.get(Calendar.YEAR)) {
						int old_day = oldC.get(Calendar.DAY_OF_YEAR);
						int new_day = newC.get(Calendar.DAY_OF_YEAR);
						int old_hour = oldC.get(Calendar.HOUR_OF_DAY);
						int new_hour = newC.get(Calendar.HOUR_OF_DAY);
						if (old_day != new_day) {
							// Exactly one calendar day earlier: a time of 2 March 23:00 seen on 3
							// March at 10:00 gives "昨天 23:00". Older days in the same year show
							// month, day and time.
							if (new_day - old_day == 1) {
								return "昨天 " + new SimpleDateFormat("HH:mm").format(response);
							}
							return new SimpleDateFormat("MM-dd HH:mm").format(response);
						} else {
							if (new_hour - old_hour == 0) {
								int minute = oldC.get(Calendar.MINUTE);
								// Same hour: 10:05 seen at 10:05 gives 0 and is shown as 1分钟前,
								// while at 10:20 it gives 15分钟前.
								if (newC.get(Calendar.MINUTE) - minute <= 0) {
									return 1 + "分钟前";
								}
								return (newC.get(Calendar.MINUTE) - minute) + "分钟前";
							}
							// When the hour fields differ by one, less than an hour may have
							// passed. 10:50 seen at 11:10 gives -40 minutes, so the else branch
							// shows 60-50+10 = 20分钟前, whereas 10:10 seen at 11:30 shows 1小时前.
							if (new_hour - old_hour == 1) {
								int minute = oldC.get(Calendar.MINUTE);
								int new_minute = newC.get(Calendar.MINUTE);
								if (new_minute - minute >= 0) {
									return (new_hour - old_hour) + "小时前";
								} else {// 相当于一个小时有可能并没有到一个小时
									return (60 - minute + new_minute) + "分钟前";
								}
							}
							// Two or more hours apart by hour field: only the hour difference is
							// shown, so 08:59 seen at 11:00 gives 3小时前.
							return (new_hour - old_hour) + "小时前";
						}
					} else {
						// A different year than now is shown as a full date.
						format = new SimpleDateFormat("yyyy-MM-dd");
						return format.format(response);
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return "";
	}

	/**
	 * 评论更新，上次更新时间
	 *
	 * @param context
	 */
	public static long getLastCommentTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(LcsUtil.NAV_INFO_NAME, Context.MODE_APPEND);
		// Returns 0 when setLastCommentTime has never stored a value.
		return prefs.getLong("last_comment_time_new", 0);
	}

	/**
	 * 评论更新，记录上次更新时间
	 *
	 * @param context
	 * @param time
	 */
	public static void setLastCommentTime(Context context, long time) {
		Editor editor = context.getSharedPreferences(LcsUtil.NAV_INFO_NAME, Context.MODE_APPEND).edit();
		editor.putLong("last_comment_time_new", time);
		editor.commit();
	}

	/**
	 * 获取订阅人数
	 *
	 * @param model
	 */
	public static int getPkgNum(MPkgBaseModel model) {
		// Sums the collect and subscription counts, treating an empty string as 0. A non-numeric
		// string makes Integer.valueOf throw NumberFormatException.
		String collect_str = model.getCollect_num();
		String sub_str = model.getSub_num();

		int collect = TextUtils.isEmpty(collect_str) ? 0 : Integer.valueOf(collect_str);
		int sub = TextUtils.isEmpty(sub_str) ? 0 : Integer.valueOf(sub_str);

		return collect + sub;
	}

	/**
	 * 获取用户首次回复时间
	 *
	 * @param stime 用户提问时间  YYYY-MM-DD HH:mm:ss
	 * @param etime 用户首次回复时间 YYYY-MM-DD HH:mm:ss
	 */
	public static String getResponseTime(String stime, String etime) {
		String responseTime = "--";

		if (StringUtil.isEmpty(stime) || StringUtil.isEmpty(etime)) {
			return responseTime;
		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date startDate = format.parse(stime);
			Date endDate = format.parse(etime);

			// The difference is in whole seconds. 259200 seconds (three days) or more is shown as
			// 3天, so longer waits are capped there. 7300 s gives 2小时 and 125 s gives 2分钟, both by
			// integer division, and 0 gives 1秒钟. A negative difference or a parse error leaves
			// "--".
			long time = (endDate.getTime() - startDate.getTime()) / 1000;
			if (time >= 259200) {
				responseTime = "3天";
			} else if (time >= 3600) {
				responseTime = ((int) time / 3600) + "小时";
			} else if (time >= 60) {
				responseTime = ((int) time / 60) + "分钟";
			} else if (time > 0) {
				responseTime = time + "秒钟";
			} else if (time == 0) {
				responseTime = 1 + "秒钟";
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return responseTime;
	}

	public static StockType getStockType(String stockNumber) {
		if (!TextUtils.isEmpty(stockNumber)) {
			// Uses contains rather than a prefix check, and tests sh and sz before hk and us, so a
			// code holding more than one of these resolves to cn. "hk00700" gives hk; empty input
			// or no marker gives null.
			if (stockNumber.toLowerCase().contains("sh") || stockNumber.toLowerCase().contains("sz")) {
				return StockType.cn;
			} else if (stockNumber.toLowerCase().contains("hk")) {
				return StockType.hk;
			} else if (stockNumber.toLowerCase().contains("us")) {
				return StockType.us;
			} else {
				return null;
			}
		} else
			return null;
	}

	public static boolean isAStock(String stockNumber) {
		boolean result = false;
		if (!TextUtils.isEmpty(stockNumber)) {
			String tempStock = stockNumber.toLowerCase();
			// Case-insensitive prefix test: "SZ000002" and "sh600000" are true, while "hk00700" is
			// false.
			if (tempStock.startsWith("sz") || tempStock.startsWith("sh")) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 判断股票是不是个股，而不是指数或者大盘，是返回true
	 */
	public static boolean isBuyStock(String stockNumber) {
		boolean result = false;
		if (!TextUtils.isEmpty(stockNumber)) {
			String tempStock = stockNumber.toLowerCase();
			// Only the sz399 and sh000 prefixes are rejected. "sh000001" is false and "sz000002"
			// is true, and any other non-empty code, hk or us included, also counts.
			if (!tempStock.startsWith("sz399") && !tempStock.startsWith("sh000")) { // 只过滤掉指数
				result = true;
			}
		}
		return result;
	}

	public static String getUserPlatformId(Context context) {
		// Gives an empty string rather than null when no user model exists, like getUId.
		MLcsModel lcsUserModel = getLcsInfo(context);
		String uid = "";
		if (lcsUserModel != null) {
			uid = lcsUserModel.s_uid;
		}
		return uid;
	}

	public static void setLcsSearchViewStyle(Context context,SearchView searchView){
		// Reads private fields by reflection. The search plate view gets the edit background, and
		// the cursor-drawable field, looked up three superclasses above the query text view's
		// class, is set to the custom cursor. A missing field or an access error is printed and
		// leaves the default style.
		try {
			Class<?> c = searchView.getClass();
			Field mSearchPlate = c.getDeclaredField("mSearchPlate");
			mSearchPlate.setAccessible(true);
			View mSearchEditFrame = (View) mSearchPlate.get(searchView);
			mSearchEditFrame.setBackgroundResource(R.drawable.searchview_edit_bg);

			Field mQueryTextView = c.getDeclaredField("mQueryTextView");
			mQueryTextView.setAccessible(true);
			Class<?> mTextViewClass = mQueryTextView.get(searchView).getClass();
			Field mCursorDrawableRes = mTextViewClass.getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mCursorDrawableRes");
			mCursorDrawableRes.setAccessible(true);
			mCursorDrawableRes.set(mQueryTextView.get(searchView), R.drawable.search_view_cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isAdminUser(Context context){
		return false;
	}

	/**
	 * 格式化时间
	 *
	 * @param time
	 */
	public static String formatTime(String time) {
		// Same day gives HH:mm, same year gives MM-dd HH:mm, and another year gives yyyy-MM-dd.
		// Null input or a parse error gives 未知时间.
		if (time != null) {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				Date date = format.parse(time);
				Date systemDate = new Date(System.currentTimeMillis());// 当前机器时间

				Calendar fc = Calendar.getInstance(), sc = Calendar
						.getInstance();

				fc.setTime(date);
				sc.setTime(systemDate);
				if (fc.get(Calendar.YEAR) == sc.get(Calendar.YEAR)) {
					int fd = fc.get(Calendar.DAY_OF_YEAR);
					int sd = sc.get(Calendar.DAY_OF_YEAR);
					if (fd == sd) {
						format = new SimpleDateFormat("HH:mm");
						return format.format(date);
					} else {
						format = new SimpleDateFormat("MM-dd HH:mm");
						return format.format(date);
					}
				} else {
					format = new SimpleDateFormat("yyyy-MM-dd");
					return format.format(date);
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return "未知时间";
	}

	/**
	 * 管理员登录后的cookie信息
	 * @param context
	 * @param data
	 */
	public static void storeCookieInfo(Context context, String data) {
		// Stores the raw string; getCookieInfo later parses it as a JSON object.
		Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND).edit();
		editor.putString("admincookie", data);
		editor.commit();
	}

	/**
	 * 清除管理员后台登录cookie
	 * @param context
	 */
	public static void clearWeiboCookie(Context context) {
		Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND).edit();
		// Blanks the stored cookie string, so getCookieInfo then returns null.
		editor.putString("admincookie", "");
		editor.commit();
	}

	public static CookieModel getCookieInfo(Context context) {

		// Expects a JSON object holding an expiretime number (optLong gives 0 when it is absent)
		// and an object under one fixed domain key, whose string form becomes the cookie data.
		// Malformed JSON is printed and yields null.
		String cookieStr = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND).getString("admincookie", "");
		if (!TextUtils.isEmpty(cookieStr)){
			try {
				JSONObject cookielistJson = new JSONObject(cookieStr);

				CookieModel cookieModel = new CookieModel();
				long expiretime = cookielistJson.optLong("expiretime");
				cookieModel.setExpiretime(expiretime);

				JSONObject domain = cookielistJson.optJSONObject(".galvevio.com.cn");
				String data = domain.toString();

				cookieModel.setData(data);
				return cookieModel;

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * LCSApp 启动时，是否需要通知服务（已保存的登出token与当前token不同时）
	 *
	 * @param context
	 */
	public static boolean needNoticeServiceWhenappStart(Context context) {
		// True only when both tokens exist and differ; if either one is empty there is nothing to
		// compare and the result is false.
		String logoutToken = getLogoutToken(context);
		String currentToken = getOauthToken(context);
		if (!TextUtils.isEmpty(logoutToken) && !TextUtils.isEmpty(currentToken)) {
			if (logoutToken.equals(currentToken)) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	public static void storeLogoutToken(Context context) {
		// With no current token nothing is written, so any earlier saved value stays.
		String token = getOauthToken(context);
		if (!TextUtils.isEmpty(token)) {
			Editor editor = context.getSharedPreferences(LAST_LOGIN_TOKEN,
					Context.MODE_APPEND).edit();
			editor.putString("latest_token", token);
			editor.commit();
		}
	}

	public static String getLogoutToken(Context context) {
		return context.getSharedPreferences(LAST_LOGIN_TOKEN,
				Context.MODE_APPEND).getString("latest_token", "");
	}


	/**
	 * Scales each RGB channel by 0.9 and rounds down. Color.rgb returns an opaque colour, so the
	 * input's alpha is dropped. For example, 0xFF8040 gives red 229, green 115 and blue 57.
	 */
	public static int colorBurn(int RGBValues) {
		double magicNUmber = 0.9;
		int red = RGBValues >> 16 & 0xFF;
		int green = RGBValues >> 8 & 0xFF;
		int blue = RGBValues & 0xFF;
		red = (int) Math.floor(red * magicNUmber);
		green = (int) Math.floor(green * magicNUmber);
		blue = (int) Math.floor(blue * magicNUmber);
		return Color.rgb(red, green, blue);
	}

	/**
	 * 对应package name是否安装
	 * @param context
	 * @param packageName
	 */
	public static boolean checkPackageIsExist(Context context,String packageName){
		// An empty name returns false without a lookup. Otherwise the package counts as present
		// unless getApplicationInfo throws NameNotFoundException.
		if (TextUtils.isEmpty(packageName)){
			return false;
		}
		try {
			PackageManager pm = context.getPackageManager();
			// GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but had their
			// data kept.
			pm.getApplicationInfo(packageName,PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	public static void showDownloadDialog(final Context context,boolean isNewest){

		final MaterialDialog downloadDialog = new MaterialDialog(context);
		// isNewest chooses which HTML message is shown. The positive button downloads and then
		// dismisses, while the negative button only dismisses.
		if (isNewest){
			downloadDialog.setMessage(Html.fromHtml(context.getString(R.string.download_newest_lcs_tip)));
		}else {
			downloadDialog.setMessage(Html.fromHtml(context.getString(R.string.download_lcs_tip)));
		}

		downloadDialog.setPositiveButton(context.getString(R.string.download), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LcsUtil.downloadLcsApp(context);
				downloadDialog.dismiss();
			}
		});
		downloadDialog.setNegativeButton(context.getString(R.string.answer_wait), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadDialog.dismiss();
			}
		});
		downloadDialog.show();
	}

	public static void downloadLcsApp(Context context){
		// Opens a fixed web page with a VIEW intent. No new-task flag is added, so the context
		// passed in should be able to start activities directly, such as an Activity.
		Intent intent= new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.galvevio.licaishi.client");
		intent.setData(content_url);
		context.startActivity(intent);
	}

}
