// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.components;

/**
 * The chart legend. The app switches every legend off; a disabled legend takes no room and is
 * not drawn, so only the switch is kept.
 */
public class Legend extends ComponentBase {
    public Legend() {
        super();
    }
}
