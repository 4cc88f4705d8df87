/*
 * Generic list result with a hash string and two separate list fields.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.util.List;

/**
 * 精选
 */
public class JXResult<T> {
    public String hash;
    public List<T> list;
    public List<T> lists;
}
