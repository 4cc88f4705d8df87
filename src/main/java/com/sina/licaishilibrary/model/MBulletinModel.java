package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * A planner's bulletin as the server sends it with the user; no field of it is read in the app.
 */
public class MBulletinModel implements Serializable {
}
