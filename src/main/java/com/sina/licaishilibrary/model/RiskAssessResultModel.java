package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * The risk-assessment result attached to a product or user in the server's answers; no field of it is read in the app.
 */
public class RiskAssessResultModel implements Serializable {
}
