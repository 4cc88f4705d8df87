/*
 * Lists the services the circle module needs from the host app: page navigation, login and
 * phone-binding state, watchlist stock lookups, sharing, int-keyed storage, analytics, and network
 * settings such as common query parameters, headers and base URLs. An implementation is obtained
 * through BaseApp.getCommonModuleProtocol, which ModuleProtocolUtils resolves from a Context;
 * where no BaseApp is reachable, ModuleProtocolUtils substitutes its EmptyProtocol.
 */
package com.sina.licaishilibrary.protocol;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tortatec.SensorStatisticEvent;
import com.sina.licaishilibrary.model.MCommonUserModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.pelrezo.framework.network.volley.Header;
import com.pelrezo.framework.network.volley.MessageEvent;

import java.util.Map;

/**
 * 圈子底层接口，提供圈子对底层的依赖
 */
public interface CommonModuleProtocol {

    public void setgpsclicklistener(Context mContext, View v, TalkTopModel mTalkTop, int mIndex);

    /**
     * 入口点击
     */
    public void entranceclicklistener(Context mContext, View v, TalkTopModel mTalkTop, int mIndex);

    /**
     * 消息
     */
    public void turntomsg(Context mContext, View v);

    /**
     * 搜索
     */
    public void turntosearch(Context mContext, View v);

    /**
     * 点券馆详情
     */
    public void turntoPointBagDetailActivity(Context mContext, String id);

    /**
     * 点券馆，点券馆详情页面
     */
    public void turntoPointDetailActivity(Context mContext, String id, String title, int image);

    /**
     * 消息盒子，套餐的聊天回话列表
     */
    public void turntoMsgPkgActivity(Activity mContext, String listid, String name, String tabIndex);

    /**
     * 加自选的入口
     */
    public void turntoAddCustomChooseActivity(Context mContext, String lcs_id, String title, String desc, boolean isRobot);

    /**
     * 进入理财师的页面
     */
    public void turntoLcsDetailActivity(Context mContext, String id);

    /**
     * 进入详情页面
     */
    public void turntoPeepActivity(Context mContext, String id, String title, String desc);

    /**
     * 是否已登录
     */
    public boolean isLogin(Context context);

    /**
     * 是否需要跳到登录
     */
    public boolean isToLogin(Context context);


    /**
     * 跳到登录
     */
    public void login(Context context);

    /**
     * ModuleProtocolUtils.isToBindPhone forwards here; its EmptyProtocol fallback answers true.
     */
    public boolean isToBoundPhone(Context context);

    /**
     * 与承载类APP交互登录状态
     */
    public void dealLoginState(Activity mContext, MessageEvent messageEvent, boolean isComeFromRadio);

    /**
     * 跳转到h5页面
     */
    public void jumpToH5(Activity mContext, String url, boolean needShare, boolean needWeix, String content, boolean needWebCache);

    public boolean isDbsystem(Context mContext, String code);

    public boolean checkStockIsChoose(String fullCode, String symbolCode, Context context);

    public void setURLClickEvent(TextView textView, View shareGroup);

    public String getToken(Context context);

    public void delStockInDB(String flag, Context context, String... args);

    public String getUID(Context context);

    public MCommonUserModel getUserInfo(Context context);

    public void shareToWechatSession(Context context, ShareInfoModel shareInfoModel);

    public void shareToWechatSession(Context context, ShareInfoModel shareInfoModel, boolean isMoment);

    /**
     * Expected to be one of the AppSource codes 1 to 4; ModuleProtocolUtils yields -1 from
     * EmptyProtocol, or 0 when the resolved protocol is null.
     */
    public int getAppSource();

    /**
     * Still reached through ModuleProtocolUtils.isAdminUser, whose fallbacks both give false.
     */
    @Deprecated
    public boolean isAdminUser();

    /**
     * Values are keyed by an int type and read back with getCommonType; EmptyProtocol discards
     * saves and reads null.
     */
    public void saveCommonType(int type, String value);

    public String getCommonType(int type);

    /**
     * ModuleProtocolUtils.getCommonParams appends each entry as a query parameter; a null map
     * leaves the builder unchanged.
     */
    public Map<String, String> getCommenParams();

    /**
     * 获取公共头参数
     */
    public Header getCommenHeader();

    public Header getAdminHeader();

    public String getBaseUrl();

    public String getPushApiUrl();

    public SensorStatisticEvent getSensorStatisticEvent();

    /**
     * Takes the same RefreshListener type that ShareModel holds for reloading a page once a share
     * completes.
     */
    public void handleShareEvent(Context context, ShareModel shareModel, RefreshListener refreshListener);

    /**
     * Codes compared against getAppSource; neither fallback value, -1 or 0, matches any of them.
     */
    interface AppSource {
        int LCSUSER = 1;//理财师用户端
        int LCSADMIN = 2;//理财师端
        int ORGUSER = 3;//机构用户端
        int ORGADMIN = 4;//机构端
    }

}
