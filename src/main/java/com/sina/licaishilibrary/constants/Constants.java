package com.sina.licaishilibrary.constants;

import com.pelrezo.framework.FConstants;

/**
 * Extending FConstants lets callers reach FConstants' static members through Constants too; a
 * field declared here with the same name would hide the inherited one.
 */
public class Constants extends FConstants {
    /**
     * Not final: one process-wide int that any caller can overwrite; it is 0 until something
     * assigns it.
     */
    public static int CUR_SELECT = 0;

    // 新接口网址
    public static final String BASE_URL_NEW = "http://api-server.example/";
    // 服务一，接口前缀。
    public static final String BASE_URL_API = BASE_URL_NEW + "api/";

    // 官方公告前缀。
    public static final String BASE_URL_SERVER = BASE_URL_NEW + "server/";
    // 服务二，接口前缀。
    public static final String BASE_URL_APP = BASE_URL_NEW + "app/";;
    // 后台接口前缀。
    public static final String BASE_URL_ADMIN = BASE_URL_NEW + "admin/";
    /**
     * A standalone host, not built from BASE_URL_NEW, so it does not move when that prefix
     * changes.
     */
    public static final String NEW_BASE_URL_FINANCE = "http://trade.finance-partner.example/apiLcs/";
    /**
     * 文字聊天接口
     */
    public static final String BASE_URL_BALABALA = BASE_URL_APP;

    /**
     * This prefix, BASE_URL, the three apic1 prefixes and WAP_URL all repeat the same host
     * literally, so a host change has to be made in each string.
     */
    public static final String BASE_URL_WX = "http://app-server.example/weixin/";
    // 接口前缀
    public static final String BASE_URL = "http://app-server.example/api/";
    public static final String BASE_URL_APIC1 = "http://app-server.example/apic1/";
    /**
     * BASE_ADMIN_URL and BASE_ADMIN3_URL differ only in the admin versus admin2 path segment.
     */
    public static final String BASE_ADMIN_URL = "http://app-server.example/admin/apic1/";
    public static final String BASE_ADMIN3_URL = "http://app-server.example/admin2/apic1/";
    // H5页面地址前缀
    public static final String WAP_URL = "http://app-server.example/wap/";
    /**
     * Unlike WAP_URL, this H5 prefix points at a different host.
     */
    public static final String WAP_URL_NEW = "http://niu.media-host.example/lcs/wap/";
    // 搜索联想接口
    public static final String SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=11,31,32,33,41&name=suggestData&key=";
    /**
     * SF_SUGGEST_URL, SFL_SUGGEST_URL and A_SUGGEST_URL are identical strings; every suggest URL
     * ends in "key=", so the caller appends the search text, and only the type list before it
     * differs.
     */
    public static final String SF_SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=";
    public static final String SFL_SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=";
    /**
     * The only suggest URL with type=21 instead of a list starting with 11.
     */
    public static final String F_SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=21&name=suggestData&key=";
    public static final String A_SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=";
    /**
     * Has no query string or trailing key=, so the search term cannot be added by simple
     * concatenation as with the suggest URLs.
     */
    public static final String STOCKSUGGEST_URL = "http://stockhq.quote-provider.example/stockbase/searchInstCodeByKey";
    // 微博登录参数
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,invitation_write";
    /**
     * Login redirect address used with SCOPE above, which is one comma-separated permission list
     * with no spaces.
     */
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Relative paths with leading and trailing slashes, so they are appended to a storage root and
     * a file name can follow directly.
     */
    public static final String APP_CACHE_DIR = "/sina/lcs_cache/";
    public static final String APP_IMAGE_CACHE_DIR = "/sina/lcs_image/";
    // 缓存图片的存放文件夹
    public static final String DISK_IMAGE_CACHE_DIR = "/sina/lcs/image/";
    public static final String PREFER_NAME = "com.iflytek.setting";
    public static final String REFRENCE_TIME = "2115-04-01 10:33:39";
    public static final int EXPIRTIME = 10;
    public static final int MAX_FILTER_ITEM = 6;
    /**
     * A callback name appended to this prefix forms a JavaScript expression, e.g. a callback named
     * onDone gives jsBridge.CBS.onDone.
     */
    public static final String JS_CALLBACK_PREFIX = "jsBridge.CBS.";
    public static final String DISK_CACHE_DIR = "/sina/lcs/cache/";
    /**
     * Each SWITCH_ value is "switch_" followed by the matching PRIORITY_ value below, e.g.
     * switch_ques_answer pairs with ques_answer; keep the pairs aligned when adding a new kind.
     */
    public static final String SWITCH_FINANCE_GIRL = "switch_finance_girl";
    public static final String SWITCH_SERVICE_NOTIFICATION = "switch_service_notify";
    public static final String SWITCH_QUES_ANSWER = "switch_ques_answer";
    public static final String SWITCH_PURCHASED_PLAN = "switch_purchased_plan";
    public static final String SWITCH_OBSERVED_PLAN = "switch_observed_plan";
    public static final String SWITCH_PURCHASED_VIEWPOINT = "switch_purchased_viewpoint";
    public static final String SWITCH_OBSERVED_VIEWPOINT = "switch_observed_viewpoint";
    public static final String PRIORITY_FINANCE_GIRL = "finance_girl";
    public static final String PRIORITY_SERVICE_NOTIFICATION = "service_notify";
    public static final String PRIORITY_QUES_ANSWER = "ques_answer";
    public static final String PRIORITY_PURCHASED_PLAN = "purchased_plan";
    public static final String PRIORITY_OBSERVED_PLAN = "observed_plan";
    public static final String PRIORITY_PURCHASED_VIEWPOINT = "purchased_viewpoint";
    public static final String PRIORITY_OBSERVED_VIEWPOINT = "observed_viewpoint";
    public static final int TYPE_SHARE_PLAN = 1;                       //分享理财计划
    public static final int TYPE_SHARE_VIEWPOINT = 2;                  //分享单点观点
    public static final int TYPE_SHARE_PACKAGE = 3;                    //分享观点包
    public static final int TYPE_SHARE_ASK = 4;                       //分享问股
    public static final int TYPE_SHARE_LCS = 5;                       //分享理财师
    public static final int TYPE_SHARE_NORMAL = 8;                    //分享理财序
    /**
     * Same value 8 as TYPE_SHARE_NORMAL, so the two cannot be told apart at runtime and cannot
     * both be case labels in one switch.
     */
    public static final int TYPE_SHARE_MINI = 8;                      //分享理财序
    /**
     * Status codes 1 to 3 reuse the numbers of the first share types, so a value must be known to
     * hold a status before it is compared against these.
     */
    public static final int TYPE_SHARE_STATUS_OBSERVED = 1;             //大赛参赛流程-未购买
    public static final int TYPE_SHARE_STATUS_BUY = 2;                 //大赛参赛流程-购买，进行中
    public static final int TYPE_SHARE_STATUS_SHARE = 3;                //大赛参赛流程-分享
    public static final int TYPE_SHARE_TRADE = 7;                      //分享到交易窗口

    /**
     * These fields start as null and SHARE_TYPE as 0, which matches no TYPE_SHARE_ code; readers
     * see whatever was last written anywhere in the process.
     */
    public static String SHART_TITLE;
    public static String SHARE_SUMMARY;
    public static String SHARE_RELATION_ID;
    public static String SHARE_WEIBO_DESCRIPTION;
    public static int SHARE_TYPE;
    /**
     * Ends with "?" so query parameters are appended straight after it.
     */
    public static final String STOCK_URL = "http://finance.galvevio.com.cn/licaishi/hqcard.shtml?";
    public static String SHARE_URL;
    public static final String SINA_STORAGE_URL = "http://sinastorage.com/licaishi/";
    /**
     * A relative path whose trailing v_id= takes an id by concatenation.
     */
    public static final String WAP_VIEW = "viewDetail.html#/new?v_id=";
    public static final String VIDEO_URL = "http://video.media-host.example/video.php";
    /**
     * Ends in list= so one or more quote codes are appended directly.
     */
    public static final String HQ_URL = "http://hq.sinajs.cn?format=text&list=";
    public static final String LICAISHI_APP_URL = "http://finance.galvevio.com.cn/licaishi/app_landing.shtml";
    public static final String S3_URL = "http://s3.licaishi.galvevio.com.cn/";
    /**
     * Page size kept as text, 15, ready for use as a request parameter value.
     */
    public static final String PER_PAGE = "15";
    public static final int REFRESH_INTERVAL = 5000;
    public static final String BASE_CLOUD_URL = "http://cloud.galvevio.com.cn";
    public static final String BASE_UPLOAD = "http://upload.media-host.example/";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String XDZQ_ADMIN_APP_KEY = "YOUR_XDZQ_ADMIN_APP_KEY";
    public static final String XF_APP_KEY = "=YOUR_XF_APP_ID";
    public static final String ADMIN_APP_KEY = "YOUR_ADMIN_APP_KEY";
    public static final String NEW_TIMES_ADMIN_APP_KEY = "YOUR_NEW_TIMES_ADMIN_APP_KEY";
    public static final int VISITOR_CODE = -1001;
    /**
     * Empty-state codes run from 1 to 7 with no repeats.
     */
    public static final int TYPE_EMPTY_PLAN = 1;
    public static final int TYPE_EMPTY_OBSERVED_PLAN = 2;
    public static final int TYPE_EMPTY_VIEWPOINT = 3;
    public static final int TYPE_EMPTY_OBSERVED_VIEWPOINT = 4;
    public static final int TYPE_EMPTY_QUES_ANSWER = 5;
    public static final int TYPE_EMPTY_ACCOUNT_BROKER_LIST = 6;
    public static final int TYPE_EMPTY_HOME_SEARCH = 7;
    public static final String H5BUNDLE = "ctrip_android";
    /**
     * The activity action strings below are written out in full rather than built from
     * LCS_PACKAGE_NAME, so renaming the package does not update them.
     */
    public static final String LCS_PACKAGE_NAME = "com.sina.licaishi";
    public static final String LCS_DOWNLOAD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.galvevio.licaishi.client";
    public static final String LCS_PLAN_DETAIL_ACTIVITY_ACTION = "com.sina.licaishi.ui.activity.PlannerDetailActivity";
    public static final String LCS_PKG_DETAIL_ACTIVITY_ACTION = "com.sina.licaishi.ui.activity.PkgDetailActivity";
    public static final String LCS_TOPIC_DETAIL_ACTIVITY_ACTION = "com.sina.licaishi.ui.activity.TalkTopicDetailActivity";
    public static final String LCS_DETAIL_ACTIVITY_ACTION = "com.sina.licaishi.ui.activity.DetailActivity";
    public static final String LCS_FLEXIBLESPACE_ACTIVITY_ACTION = "com.sina.licaishi.ui.activity.LcsFlexibleSpaceActivity";
    public static final String ACTION_PUSH = "com.sina.licaishi.push";
    public static final String ACTION_NOTIFICATION = "android.intent.action.oppopush";
    public static final String ACTION_LOGIN = "com.sina.licaishi.login.action";
    public static final String ACTION_TO_FINISH = "com.sina.licaishi.to.finish.action";
    public static final String ACTION_TO_LOGIN = "com.sina.licaishi.to.login.action";
}
