/*
 * Read-only pair of int counters, up and down, filled from the server and never changed by this
 * class.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * Thumbs up and down counts of a live comment.
 */
public class VMLCSLiveUpDownModel implements Serializable {
    private int up;
    private int down;

    public int getUp() {
        return up;
    }

    public int getDown() {
        return down;
    }
}
