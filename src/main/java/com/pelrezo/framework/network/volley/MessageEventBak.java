/*
 * Holds an int event code and an untyped payload, with getters and setters for both. The int
 * constants are grouped by feature and serve only as labels for eventType, which is never checked
 * against them. Within this class, 1000010 is the only value that more than one name shares.
 */
package com.pelrezo.framework.network.volley;

public class MessageEventBak {
    public static final int UMENG_EVENT_CIRCLE_LIST_ITEM = 7001;// 友盟统计得点击时间，圈子列表点击
    /**
     * Can be replaced through setEventType after construction.
     */
    private int eventType;
    /**
     * Can be null. The receiver casts it according to eventType.
     */
    private Object data;

    /**
     * The circle codes run from 9001 to 9015 in declaration order here, so the next free code in
     * this block is 9016.
     */
    public static final int EVENT_NOTIFY_REFRESH = 9001;
    public static final int EVENT_UPLOAD_VIDEO_PROGRESS = 9002;
    public static final int EVENT_UPLOAD_PICTURE_RESULT = 9003;
    public static final int EVENT_CLOSE_ACTIVITY = 9004; // 关闭Activity
    public static final int EVENT_REFRESH_LINKACTIVITY = 9005; // 连连看状态发生改变
    public static final int EVENT_CONNECT = 9006; // 连接状态发送改变
    public static final int EVENT_CIRCLE_TALK = 9007; // 圈子___交流
    public static final int EVENT_CIRCLE_JOIN = 9008; // 圈子___加入、申请加入
    public static final int EVENT_CIRCLE_QUIT = 9009; // 圈子___退出圈子
    public static final int EVENT_CIRCLE_STICK = 9010; // 圈子___置顶二级或三级列表
    public static final int EVENT_CIRCLE_UNSTICK = 9011; // 圈子___取消置顶二级或三级列表
    public static final int EVENT_CIRCLE_NOTICE = 9012; // 圈子___设置公告
    public static final int EVENT_CIRCLE_DELETE = 9013; // 圈子___删除圈子
    public static final int EVENT_CIRCLE_REPLY = 9014; // 圈子___回复
    public static final int EVENT_CIRCLE_SHUTUP = 9015; // 禁言事件，九五社区

    /**
     * Unique in this class, so a handler for -2004 gets only phone verification.
     */
    public static final int EVENT_VERIFY_PHONE_NUMBER = -2004; // 验证手机号
    public static final int EVENT_PAY_RESULT = 2001; // 支付结果

    public static final int EVENT_POST_VIEWPOINT_RESULT = 1001; // 上传观点结果
    public static final int EVENT_VIDEO_PREVIEW_RESULT = 1002; // 上传观点视频预览生成结果
    public static final int EVENT_POST_VIEWPOINT_SUCCESS = 1003; // 上传观点成功

    /**
     * The only session code defined here. It is negative, which keeps it apart from the positive
     * feature codes.
     */
    public static final int EVENT_SERVER_LOGOUT = -1002;

    public static final int EVENT_COURSE_PAY_SUCCESS = 180000;

    public static final int EVENT_RECORD_AUDIO_START = -3000; // 语音消息 开始录入
    public static final int EVENT_RECORD_AUDIO_FINISH = -3001; // 语音消息

    /**
     * The add-stock codes 10086, 10087 and 10089 each have one name, so every value maps back to a
     * single constant.
     */
    public static final int EVENT_ADDSTOCKSUCCESS = 10086; // 添加自选股成功
    public static final int EVENT_ADDSTOCKSUCCESS_NOLOGIN = 10087; // 添加自选股成功（未登录）
    public static final int EVENT_ADDSTOCKFAIL_NOLOGIN = 10089; // 添加自选股失败（未登录）
    public static final int EVENT_IMPORTSTOCKSUCCESS = 10011; // 导入自选股成功
    /**
     * Distinct from 10011 even though both mark an import success, so handlers for the two do not
     * overlap.
     */
    public static final int EVENT_IMPORTSTOCKSUCCESS2 = 10012; // 导入自选股成功
    public static final int EVENT_MOVESTOCKSUCCESS = 10090; // 移动股票到合集成功
    public static final int EVENT_SELECTGROUP = 10100;    // 拉起合集选择
    public static final int EVENT_TURN2STOCK = 10013;    // 跳转到看股票(于专栏）
    public static final int EVENT_INTEGRAL_GUESSED = 10016;    // 指数预测成功之后，根据当前指数，获取积分
    public static final int EVENT_DYNAMIC_AGREE = 10014;    // 赞同与取消赞同（于专栏）
    /**
     * Kept distinct from EVENT_TURN2STOCK (10013), so a receiver of 10013 gets only stock jumps.
     */
    public static final int EVENT_PLAYCOURSE = 10015;    // 播放视频区==》开始预加载数据（于课程）
    public static final int CORSE_QUOTATION_GUIDE_SHOW = 10018;    // 课程交换美股"想看港股交换"按钮（于课程）
    public static final int QUOTATION_CORSE_GUIDE_SHOW = 10020;    // 交换港美股前美股"想看港股交换"按钮（于课程）

    /**
     * The four names share 1000010, so the market suffix does not distinguish events.
     */
    public static final int EVENT_UP_ALL_DATA = 1000010; // 所有指数股票加载状态
    public static final int EVENT_UP_ALL_DATA_A = 1000010; // 所有指数股票加载状态
    public static final int EVENT_UP_ALL_DATA_US = 1000010; // 所有指数股票加载状态
    public static final int EVENT_UP_ALL_DATA_HK = 1000010; // 所有指数股票加载状态
    public static final int EVENT_MYSTOCK_ONRESULT = 9988; // 记录选择周期的位置(服务端下发价格成功的确认)

    /**
     * The price codes 310001 to 310003 and the rate codes 310011 to 310013 end in the same digit
     * for the same sort state.
     */
    public static final int EVENT_MY_STOCK_SORT_PRICE = 310001; // 我的自选股 点击现价逆序
    public static final int EVENT_MY_STOCK_SORT_PRICE_DOWN = 310002; // 我的自选股 点击现价顺序
    public static final int EVENT_MY_STOCK_SORT_PRICE_NORMAL = 310003; // 我的自选股 点击现价 默认

    public static final int EVENT_MY_STOCK_SORT_RATE = 310011; // 我的自选股 点击涨跌幅逆序
    public static final int EVENT_MY_STOCK_SORT_RATE_DOWN = 310012; // 我的自选股 点击涨跌幅顺序
    public static final int EVENT_MY_STOCK_SORT_RATE_NORMAL = 310013; // 我的自选股 点击涨跌幅默认

    /**
     * Declared from 2000003 down to 2000001, clear of the 1000010 block.
     */
    public static final int EVENT_MY_STOCK_GROUP = 2000003; // 我的自选股列表体切换合集
    public static final int EVENT_MY_STOCK_TOP = 2000002; // 我的自选股点置顶
    public static final int EVENT_MY_STOCK_DELETE = 2000001; // 我的自选股 删除

    public static final int MY_STOCK_LIST_BOTTOM_UPDATE = 111222;

    public static final int EVENT_MY_STOCK_INIT = 110000; // 我的自选股 底部刷新初始化
    public static final int EVENT_MY_STOCK_CLOSE_BOTTOM = 110001; // 我的自选股 底部刷新关闭
    public static final int EVENT_MY_STOCK_LIST = 110002; // 我的自选股列表信息

    public static final int EVENT_CREATE_LIVE_VIDEO_SUCCESS = 3001; // 创建视频直播间成功，整个发布过程结束，关闭四个activity
    public static final int EVENT_GRAPHIC_INTERACT_CONTENT = 3002; // 图文直播间 发送文字回复内容
    public static final int EVENT_GRAPHIC_LIVE_PICTURE = 3003; // 发送图片 选择图片，上传图片成功，发送给服务器
    public static final int EVENT_CLOSE_GRAPHIC_LIVE_SUCCESS = 3004; // 关闭图文直播间成功
    public static final int COURSE_TODAY_PROFIT_DATA = 320002; // 今日收益数据（于课程）

    public static final int EVENT_RECEIVER_RC_MESSAGE = 4001;


    /**
     * Stores both values unchecked, so any int or null payload is accepted.
     */
    public MessageEventBak(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    /**
     * Mutates in place, so a shared instance changes for all holders.
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public Object getData() {
        return data;
    }

    /**
     * Null is allowed and comes back from getData unchanged.
     */
    public void setData(Object data) {
        this.data = data;
    }
}
