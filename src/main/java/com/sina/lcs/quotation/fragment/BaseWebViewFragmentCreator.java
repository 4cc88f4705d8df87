/*
 * Builds the web-view fragment through the ARouter route "/main/lcs/base/webViewFragment", and two
 * of the three overloads attach the URL, and the load flag, as arguments. When the route resolves
 * to nothing, each overload falls back to a plain Fragment, so callers never receive null.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

public class BaseWebViewFragmentCreator {

    public static Fragment create(String url) {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/main/lcs/base/webViewFragment").navigation();
        // The fallback still receives the arguments, but a plain Fragment has no view of its own.
        if (fragment == null)
            fragment = new Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment create(String url, boolean immediatelyLoadUrl) {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/main/lcs/base/webViewFragment").navigation();
        if (fragment == null)
            fragment = new Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Same bundle as the one-argument overload, plus the boolean under "immediatelyLoadUrl".
        bundle.putBoolean("immediatelyLoadUrl", immediatelyLoadUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment create() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/main/lcs/base/webViewFragment").navigation();
        if (fragment == null)
            fragment = new Fragment();
        return fragment;
    }
}
