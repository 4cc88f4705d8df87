package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * A plan's panic-buying status as the server sends it; no field of it is read in the app.
 */
public class MPlanStatusModel implements Serializable {
}
