/*
 * Supplies the app's answers to the shared module protocol by delegating to app utilities. Login
 * and user data come from LcsUtil, sharing from the share library, and watchlist checks from the
 * stocks-group DAO behind DBManager. Request parameters, headers and base URLs come from ApiUtil,
 * LCSApp and FConstants. The class holds no state of its own, so every call reads those singletons
 * afresh. CircleProtocolImplement extends it, so these answers also serve the circle module.
 */
package com.sina.licaishiadmin.moduleprotocalimplement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tortatec.SensorStatisticEvent;
import com.sina.licaishi_library.share.LcsShareUtil;
import com.sina.licaishi_library.share.ShareActivity;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.api.ApiUtil;
import com.sina.licaishiadmin.stock.db.DBManager;
import com.sina.licaishiadmin.stock.module.MGroupModel;
import com.sina.licaishiadmin.stock.util.UserUtil;
import com.sina.licaishiadmin.ui.activity.LinkDetailActivity;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MCommonUserModel;
import com.sina.licaishilibrary.model.MLcsModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;
import com.sina.licaishilibrary.protocol.RefreshListener;
import com.sina.licaishilibrary.protocol.ShareInfoModel;
import com.sina.licaishilibrary.protocol.ShareModel;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.network.volley.Header;
import com.pelrezo.framework.network.volley.MessageEvent;

import java.util.Map;

public class CommonModuleProtocolImp implements CommonModuleProtocol {
    @Override
    public boolean isToLogin(Context context) {
        return false;
    }

    @Override
    public boolean isLogin(Context context) {

        // Logged in means not a visitor; the -1001 argument is passed to LcsUtil.isVisitor as is,
        // and the context is not used.
        return !LcsUtil.isVisitor(-1001);
    }

    @Override
    public void login(Context context) {

    }

    @Override
    public void handleShareEvent(Context context, ShareModel shareModel, RefreshListener refreshListener) {
        ShareActivity.startShareActivity(context, shareModel, refreshListener);
    }

    @Override
    public void shareToWechatSession(Context context, ShareInfoModel shareModel) {
        // Both overloads share to a WeChat session through LcsShareUtil.shareWeixinBitmap; the
        // two-argument form passes false for isClose.
        LcsShareUtil.shareWeixinBitmap(context, shareModel, false);
    }

    @Override
    public void shareToWechatSession(Context context, ShareInfoModel shareModel, boolean isClose) {
        LcsShareUtil.shareWeixinBitmap(context, shareModel, isClose);
    }

    @Override
    public boolean isAdminUser() {
        // Admin status depends only on getAppSource, which returns the constant 2 here, so a
        // subclass overriding getAppSource changes this answer too.
        return getAppSource() == 2;
    }


    @Override
    public void jumpToH5(Activity activity, String url, boolean canShare, boolean isClose, String title, boolean titleForce) {
        // A null activity, or a null or empty url, returns without starting anything, because
        // TextUtils.isEmpty treats null as empty.
        if (activity == null || TextUtils.isEmpty(url)) return;
        // LinkDetailActivity receives the url under "base_url" and each of the three flags under
        // its own key.
        Intent intent = new Intent(activity, LinkDetailActivity.class);
        intent.putExtra("isShowShare", canShare);
        intent.putExtra("isClose", isClose);
        intent.putExtra("base_url", url);
        intent.putExtra("titleForce", titleForce);

        activity.startActivity(intent);
    }

    @Override
    public void turntoAddCustomChooseActivity(Context context, String s, String sType, String sRefer, boolean isbtn) {

    }

    @Override
    public SensorStatisticEvent getSensorStatisticEvent() {
        // The statistics event is looked up per user, and the user id comes from the application
        // instance via UserUtil rather than from any caller context.
        return SensorStatisticEvent.getInstance(UserUtil.getUId(LCSApp.getInstance()));
    }


    /**
     * 检查自选股是否存在
     *
     * @param uid2      股票id
     * @param context
     *
     *
     */
    @Override
    public boolean checkStockIsChoose(String uid2, String typeId, Context context) {
        // Tests whether stock uid2 belongs to group typeId, using the local database.
        return DBManager.getInstance().getStocksGroupDao().isHasInStocksGroup(uid2, typeId, context);
    }

    /**
     * 删除本地自选股
     *
     * @param context
     * @param uid2 股票代码
     */
    @Override
    public void delStockInDB(String typeId, Context context, String... uid2) {
        // Varargs lets one call delete several codes from group typeId; a call with no codes hands
        // the DAO an empty array.
        DBManager.getInstance().getStocksGroupDao().deleteStocksByCodes(typeId, context, uid2);
    }


    @Override
    public boolean isDbsystem(Context context, String uid2) {

        // The check has two steps. First uid2 must be known to the DAO through isHasInStocksForEi.
        // Then it is mapped with getstockFromEi and tested against the currently selected group.
        // Having no selected group gives false, the same as an unknown uid2.
        if (DBManager.getInstance().getStocksGroupDao().isHasInStocksForEi(uid2)) {

            MGroupModel mGroupModel2 = DBManager.getInstance().getStocksGroupDao().isSelectGroup(context);

            if (mGroupModel2 == null) {
                return false;
            }
            String TypeId = mGroupModel2.group_id;
            boolean b = DBManager.getInstance().getStocksGroupDao().isHasInStocksGroup(DBManager.getInstance().getStocksGroupDao().getstockFromEi(uid2), TypeId, context);

            return b;
        } else {
            return false;
        }
    }

    @Override
    public void setURLClickEvent(TextView tv_content_, View itemView) {
        LcsUtil.setURLClickEvent(tv_content_, itemView);
    }

    @Override
    public int getAppSource() {
        return 2;
    }

    @Override
    public void turntoPointDetailActivity(Context context, String viewId, String viewType, int source) {
        ActivityUtils.turn2ViewDetailActivity(context, viewId, viewType);
    }

    @Override
    public void turntoLcsDetailActivity(Context context, String s) {

    }

    @Override
    public void turntoPointBagDetailActivity(Context context, String s) {

    }

    @Override
    public void setgpsclicklistener(Context context, View itemView, TalkTopModel model, int position) {

    }

    @Override
    public void turntomsg(Context context, View itemView) {

    }

    @Override
    public void turntosearch(Context context, View itemView) {

    }

    @Override
    public void turntoMsgPkgActivity(Activity activity, String s, String s1, String s2) {

    }

    @Override
    public Map<String, String> getCommenParams() {
        // Parameters come from ApiUtil, while both headers below are read from static fields of
        // LCSApp, so callers see whatever LCSApp holds at the moment of the call.
        return ApiUtil.getCommenParams();
    }

    @Override
    public Header getCommenHeader() {
        return LCSApp.commenHeader;
    }

    @Override
    public Header getAdminHeader() {
        return LCSApp.adminHeader;
    }

    @Override
    public void turntoPeepActivity(Context context, String sid, String mincount, String maxcount) {

    }

    @Override
    public void entranceclicklistener(Context context, View itemView, TalkTopModel model, int position) {

    }

    @Override
    public void dealLoginState(Activity activity, MessageEvent event, boolean showDialog) {
    }

    @Override
    public String getCommonType(int source) {
        return null;
    }

    @Override
    public String getToken(Context context) {
        return null;
    }

    @Override
    public void saveCommonType(int source, String type) {

    }

    @Override
    public boolean isToBoundPhone(Context context) {
        return false;
    }


    @Override
    public String getUID(Context context) {
        return LcsUtil.getUId(context);
    }

    @Override
    public String getBaseUrl() {
        // getPushApiUrl below returns a different constant, FConstants.BASE_ADMIN3_URL.
        return FConstants.BASE_URL_APIC1;

    }

    @Override
    public String getPushApiUrl() {
        return FConstants.BASE_ADMIN3_URL;
    }


    @Override
    public MCommonUserModel getUserInfo(Context context) {
        // User info is rebuilt from the stored MLcsModel on each call, copying its s_uid, name and
        // image into a new MCommonUserModel; the stored model must be non-null here.
        MLcsModel mLcsModel = LcsUtil.getLcsInfo(context);
        MCommonUserModel mCommonUserModel = new MCommonUserModel(mLcsModel.getS_uid(), mLcsModel.getName(), mLcsModel.getImage());
        return mCommonUserModel;
    }


}
