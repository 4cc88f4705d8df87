/*
 * Generic DataWrapper that adds an identify string to the wrapped response.
 */
package com.sina.licaishicircle.model;

import com.pelrezo.framework.network.DataWrapper;

public class MCircleDataWrapper<T> extends DataWrapper<T> {
    public String identify;
}
