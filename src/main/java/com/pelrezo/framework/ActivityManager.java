/*
 * Keeps activities in creation order by listening to lifecycle callbacks, so the end of the list
 * is the most recently created one still alive. FrameworkApp registers the single instance. The
 * getters read from the end of the list, and finishTopActivity pops from the end and finishes.
 */
package com.pelrezo.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of the app's open activities (kept from the activity lifecycle), to reach the one
 * below the top or close the top ones.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static ActivityManager instance;
    /**
     * Index 0 is the oldest living activity. Entries are added on create and removed on destroy,
     * so the order follows creation, not which activity is in front.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * The top activity, or null.
     */
    public Activity getTopActivity() {
        int size = activities.size();
        // With activities A, B and C created in that order, this gives C and getPreviousActivity
        // gives B.
        return size >= 1 ? activities.get(size - 1) : null;
    }

    /**
     * The activity under the top one, or null.
     */
    public Activity getPreviousActivity() {
        int size = activities.size();
        return size >= 2 ? activities.get(size - 2) : null;
    }

    /**
     * Closes the top activity.
     */
    public void finishActivity() {
        finishTopActivity(1);
    }

    /**
     * Closes the count activities at the top of the stack.
     */
    public void finishTopActivity(int count) {
        // Stops when the list runs out, so a count larger than the list finishes every activity,
        // and zero or a negative count does nothing. Because the entry is removed before finish,
        // the later onActivityDestroyed finds nothing left to remove.
        for (int i = 0; i < count && !activities.isEmpty(); i++) {
            activities.remove(activities.size() - 1).finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
