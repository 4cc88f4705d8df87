/*
 * Gives every circle screen a reference to itself, an optional bar action that is always shown,
 * and forwarding of message events to the host's login-state handling. The action's title resource
 * is set through setMenuItem, which rebuilds the menu with invalidateOptionsMenu.
 */
package com.sina.licaishicircle.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.pelrezo.framework.network.volley.MessageEvent;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;

/**
 * Base of the circle screens: the library's action-bar activity, with login-state events handed
 * to the host app, and an optional text action in the bar.
 */
public abstract class BaseActionBarActivity extends SinaBaseActionBarActivity {
    /** Item id of the action added by {@link #setMenuItem}. */
    public static final int MENU_ITEM_ID = 58;

    /** This screen, for callbacks that need the Activity. */
    protected Activity curr_activity;
    /**
     * 0 means no action. Any nonzero string resource adds one item in onCreateOptionsMenu.
     */
    private int mMenuTitleRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        curr_activity = this;
    }

    /** Shows an action with this text in the bar; a tap on it arrives with id {@link #MENU_ITEM_ID}. */
    public void setMenuItem(int titleRes) {
        mMenuTitleRes = titleRes;
        // This makes onCreateOptionsMenu run again, so a new title replaces the old item and 0
        // removes it.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mMenuTitleRes != 0) {
            menu.add(Menu.NONE, MENU_ITEM_ID, Menu.NONE, mMenuTitleRes)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** The activity that shows this screen's dialogs. */
    public Activity getChildContext() {
        return this;
    }

    /** A loading dialog that stays until {@link #dismissProgressBar()}. */
    public void showNoEndProgressBar() {
        showProgressBar();
    }

    @Override
    public void onReceiverMessageEvent(MessageEvent event) {
        // All events reach this handler. A subclass that overrides it should pass on the events it
        // does not handle, as CircleActivity does in its default case.
        ModuleProtocolUtils.dealLoginState(this, event, false);
    }
}
