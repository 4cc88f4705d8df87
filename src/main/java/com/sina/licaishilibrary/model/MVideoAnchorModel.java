package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * The anchor of a live video as the server sends it; no field of it is read in the app.
 */
public class MVideoAnchorModel implements Serializable {
}
