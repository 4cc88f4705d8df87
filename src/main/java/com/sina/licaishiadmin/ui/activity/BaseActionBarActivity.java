/*
 * Base activity that binds ButterKnife views whenever a layout is set and, when openEventBus
 * returns true, keeps the activity registered with the default EventBus from onCreate to
 * onDestroy. Incoming MessageEvents are routed through dealLoginState: type -1001 shows the app's
 * error tip dialog, and any other type goes to processEvent when the subclass implements
 * EventBusInterface. Both registration and unregistration call openEventBus, so a subclass must
 * return the same value each time.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import butterknife.ButterKnife;

import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.interf.EventBusInterface;
import com.sina.licaishiadmin.login.LoginHandler;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;
import com.pelrezo.framework.network.volley.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/***************************
 *  支持事件分发。如果viewpage里添加了edittext控件的，参照 BaseActionBarWithEditText
 **************************/
public abstract class BaseActionBarActivity extends SinaBaseActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (openEventBus()){
            // 注册订阅者
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after the layout is inflated, so subclasses get their bound views only when
        // they use this setContentView(int) overload.
        ButterKnife.bind(this);
    }

    /**
     * Subclasses return true to subscribe; a value that changes between onCreate and onDestroy
     * leaves registration and unregistration unmatched.
     */
    public boolean openEventBus(){
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (openEventBus()){
            // 反注册订阅者
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /******************************
     * EventBus receive event
     *
     * @param event
     ******************************/
    @Override
    public void onReceiverMessageEvent(MessageEvent event) {
        dealLoginState(event);
    }

    /********************
     * common login state
     *
     * @param event
     ***************************/
    private void dealLoginState(MessageEvent event) {
        // Every event passes through here; only -1001 is handled locally and all others are left
        // to the subclass.
        int eventType = event.getEventType();
        switch (eventType) {
            case -1001:
                if (!LcsUtil.isVisitor(eventType) && isBaseActionBarActivityVisible()) { //解决界面不在前台弹框问题
                    LCSApp.showErrorTipDialog(BaseActionBarActivity.this);
                }
                break;
            default:
                // Activities that do not implement EventBusInterface drop every non-login event
                // silently.
                if (this instanceof EventBusInterface) {
                    ((EventBusInterface) this).processEvent(event);
                }
                break;
        }
    }

    /**
     * The stored OAuth token is cleared before the login screen starts, so the new login does not
     * begin with the previous token.
     */
    public void turn2LoginActivity() {
        LcsUtil.cleanOauthToken(BaseActionBarActivity.this);
        LoginHandler.startLoginActivity(BaseActionBarActivity.this);
    }

}
