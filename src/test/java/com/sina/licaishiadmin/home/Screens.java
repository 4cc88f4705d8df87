package com.sina.licaishiadmin.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishiadmin.start.StartHarness;

/** What a user reads and taps on a screen: visible texts, and the tappable row or tab holding a text. */
final class Screens {

    private Screens() {
    }

    /** The texts shown in the activity's own window (dialogs over it are left out). */
    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Runs the app until the current screen shows this text; fails naming what it shows. */
    static void assertShows(StartHarness h, String text) {
        if (!h.settleUntil(() -> texts(h.current()).contains(text))) {
            throw new AssertionError("\"" + text + "\" not on " + h.currentName() + ": " + texts(h.current()));
        }
    }

    /** Taps the nearest tappable view around the visible text on the activity (a list row, a tab). */
    static void tap(StartHarness h, String text) {
        View v = find(h.current().getWindow().getDecorView(), text);
        if (v == null) {
            throw new IllegalStateException("no \"" + text + "\" on " + h.currentName() + ": " + texts(h.current()));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        h.settle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
