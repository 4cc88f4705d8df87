package com.pelrezo.framework.util;

import com.sina.lcs.quotation.optional.SPUtil;

/**
 * The app's key-value store: the same store and calls (getParam / setParam / contains / remove)
 * as SPUtil.
 */
public class SharedPreferencesUtil extends SPUtil {
}
