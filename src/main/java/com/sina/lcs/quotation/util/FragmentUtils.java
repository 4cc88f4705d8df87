/*
 * Wraps the FragmentManager steps that the watch-list screens repeat. Each method starts its own
 * transaction and commits it at once, and does nothing when the manager or fragment is null.
 * Remove and hide also skip fragments that are not added, and always allow state loss.
 */
package com.sina.lcs.quotation.util;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment transactions used by the watch-list screens.
 */
public class FragmentUtils {

    /**
     * Shows fragment in the container: adds it under tag the first time, shows it again if it is
     * already added.
     */
    public static void pushFragment(FragmentManager manager, @IdRes int containerId, Fragment fragment, String tag,
                                    boolean addToBackStack, boolean allowStateLoss) {
        if (manager == null || fragment == null) return;
        FragmentTransaction transaction = manager.beginTransaction();
        // An added fragment is only shown again, since adding the same instance twice throws.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commit throws once the activity has saved its state; allowStateLoss avoids that, at the
        // cost of the transaction being lost on restore.
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        if (manager == null || fragment == null || !fragment.isAdded()) return;
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public static void hideFragment(FragmentManager manager, Fragment fragment) {
        if (manager == null || fragment == null || !fragment.isAdded()) return;
        manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
