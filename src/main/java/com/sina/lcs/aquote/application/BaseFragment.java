/*
 * Gives each market page one CompositeDisposable whose subscriptions are disposed when the
 * fragment is destroyed.
 */
package com.sina.lcs.aquote.application;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the market pages; each page inflates its own layout and follows its own visibility.
 * Requests a page adds to compositeDisposable end with the page.
 */
public class BaseFragment extends Fragment {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy, not onDestroyView, so subscriptions outlive the page's views until
        // the fragment itself ends.
        compositeDisposable.clear();
    }
}
