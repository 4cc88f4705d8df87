/*
 * Finds a text on the current activity's window and either waits for it to appear or taps the view
 * that handles it, using StartHarness for text lookup and settling.
 */
package com.sina.licaishiadmin.home;

import android.view.View;

import com.sina.licaishiadmin.start.StartHarness;

/** What a user reads and taps on a screen: visible texts, and the tappable row or tab holding a text. */
final class Screens {

    private Screens() {
    }

    /** Runs the app until the current screen shows this text; fails naming what it shows. */
    static void assertShows(StartHarness h, String text) {
        // Waits rather than checking once, because lists fill asynchronously; on failure the
        // message lists every text on the screen.
        if (!h.settleUntil(() -> StartHarness.windowTexts(h.current()).contains(text))) {
            throw new AssertionError("\"" + text + "\" not on " + h.currentName() + ": " + StartHarness.windowTexts(h.current()));
        }
    }

    /** Taps the nearest tappable view around the visible text on the activity (a list row, a tab). */
    static void tap(StartHarness h, String text) {
        View v = StartHarness.findText(h.current().getWindow().getDecorView(), text);
        if (v == null) {
            throw new IllegalStateException("no \"" + text + "\" on " + h.currentName() + ": " + StartHarness.windowTexts(h.current()));
        }
        // Climbs parents until one has a click listener; if none does, the topmost View reached is
        // clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        h.settle();
    }
}
