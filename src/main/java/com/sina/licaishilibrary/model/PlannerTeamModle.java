package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * The planner team of a coupon as the server sends it; no field of it is read in the app.
 */
public class PlannerTeamModle implements Serializable {
}
