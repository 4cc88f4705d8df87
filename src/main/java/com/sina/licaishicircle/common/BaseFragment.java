/*
 * Adds two things to the library fragment: login-state forwarding of message events, and a way to
 * close every loading dialog tracked by ProgressDialogUtil.
 */
package com.sina.licaishicircle.common;

import android.content.Context;

import com.pelrezo.framework.network.volley.MessageEvent;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.SinaBaseFragment;

import java.util.ArrayList;

/**
 * Base of the circle list pages: the library's fragment, with login-state events handed to the
 * host app.
 */
public abstract class BaseFragment extends SinaBaseFragment {

    @Override
    public void onReceiverMessageEvent(MessageEvent event) {
        // When the fragment has no activity, the event is dropped.
        if (getActivity() != null) {
            ModuleProtocolUtils.dealLoginState(getActivity(), event, false);
        }
    }

    /** Closes every loading dialog still shown, this page's and any other screen's. */
    public void dismissAllProgressBar() {
        // The key set is copied into a list before the loop, so changes that dismiss makes to the
        // dialog map cannot disturb the iteration.
        for (Context context : new ArrayList<>(ProgressDialogUtil.getDialog().keySet())) {
            ProgressDialogUtil.dismiss(context);
        }
    }
}
