/*
 * Opens an in-app screen described by the "params" query value of a link. handlerJump URL-decodes
 * that value as UTF-8, parses it as JSON, requires a non-empty "type" and hands the JSON to
 * toTypeActivity. toTypeActivity splits the type into two integers, "big.small", and switches on
 * them to start a stock detail, search, article, H5 page or video activity. handlerJump returns
 * true once the type is present and dispatch has been attempted, even if no case matched or the
 * launch failed inside toTypeActivity. It returns false for a null uri, a missing params value, or
 * bad encoding or JSON.
 */
package com.sina.licaishiadmin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.aquote.home.SearchStockActivity;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishiadmin.ui.activity.H5PlayerActivityV2;
import com.sina.licaishiadmin.ui.activity.LinkDetailActivity;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * @ClassName: H5JumpUtil
 * @Description: 解析 uri 中的 params 参数（URLDecoder 解码后的 json），
 * 根据其中的 type 进入对应的界面
 */


public class H5JumpUtil {
    public static boolean handlerJump(Uri uri, Context context) {
        if(uri == null){
            return false;
        }
        String pushStr = uri.getQueryParameter("params");
        if(TextUtils.isEmpty(pushStr)){
            return false;
        }
        try {
            // getQueryParameter has already decoded the query once, so this decodes a second
            // level. A '+' left in the value becomes a space here.
            String jsonStr = URLDecoder.decode(pushStr, "utf-8");
            Log.d("tag", "" + jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            String type = jsonObject.optString("type","");
            if (TextUtils.isEmpty(type)) {
                // Thrown only to reach the catch below, which turns a missing type into a false
                // result.
                throw new RuntimeException("params is mError");
            }
            toTypeActivity(type, jsonObject, context);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void toTypeActivity(String type, JSONObject jsonObject, Context context) {
        try {
            // A type with no dot, such as "6", is rejected here. The exception is caught at the
            // end of this method, so nothing opens and the caller still sees true.
            if (type.indexOf(".") < 0) {
                throw new RuntimeException("params is mError");
            }

            String[] types = type.split("\\.");
            int type_small;
            int type_big;
            String url;
            Intent intent;
            Log.d("tag_open", "" + type);
            // Needed because split drops trailing empty strings: "6." yields one element and would
            // otherwise fail on types[1]. Non-numeric parts such as "a.b" fail in parseInt and end
            // in the same catch.
            if (types.length < 2) {
                throw new RuntimeException("params is mError：" + type);
            }
            type_big = Integer.parseInt(types[0]);
            type_small = Integer.parseInt(types[1]);
            switch (type_big) {
                case 6:
                    switch (type_small) {
                        case 2:
                            //股票详情 ->stockdetailactivity
                            String keyword = jsonObject.optString("keyword", "");
                            String intentType = jsonObject.optString("type");
                            if (!"kLine".equals(intentType)){
                                StockDetailNavHelper.startStockDetailActivity(context, keyword);
                            }
                            break;
                        case 5:
                            //搜索页面 -> searchstockactivity
                            context.startActivity(new Intent(context,SearchStockActivity.class));
                            break;
                        case 6:
                            //文章详情页面
                            String h5url = jsonObject.getString("link");
                            if (h5url.contains("investingStock.html")) {
                                QuotationHelper.getInstance().getNavigator().turnToAiScoreActivity(context,h5url,null);
                            } else {
                                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(context, h5url, true);
                            }
                            break;
                    }
                    break;
                case 16:
                    switch (type_small) {
                        case 1:
                            url = jsonObject.optString("link");
                            String h5Url = jsonObject.optString("href");
                            // "link" becomes the page URL, and "href" is only consulted to decide
                            // whether search is turned off. For example, type "16.1" with a link
                            // containing "liveDetails" opens LinkDetailActivity with hasSearch
                            // false.
                            intent = new Intent(context, LinkDetailActivity.class);
                            intent.putExtra("base_url", url);
                            if(url.contains("liveMonthData")|| url.contains("liveDetails")||(h5Url != null && h5Url.contains("liveDataCount"))){
                                //月出单、直播和活跃度这三个 H5页面要关闭搜索功能。
                                intent.putExtra("hasSearch", false);
                            }
                            context.startActivity(intent);
                            break;
                    }
                    break;
                case 18:
                    switch (type_small) {
                        case 1:
                            String videoUrl = jsonObject.optString("video_url");
                            String videoTitle = jsonObject.optString("video_title");
                            intent = new Intent(context, H5PlayerActivityV2.class);
                            intent.putExtra("video_url", videoUrl);
                            intent.putExtra("video_title", videoTitle);
                            // FLAG_ACTIVITY_NEW_TASK allows this launch from a non-activity
                            // context. The other cases start with the given context as it is.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
