/*
 * Serializable holder for one integer field, is_auth.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class BSAuth implements Serializable {
    public int is_auth;
}
