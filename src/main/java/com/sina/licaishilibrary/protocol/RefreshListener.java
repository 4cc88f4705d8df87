/*
 * Single callback to reload a page; it extends Serializable so the Serializable ShareModel can
 * keep one in a field.
 */
package com.sina.licaishilibrary.protocol;

import java.io.Serializable;

public interface RefreshListener extends Serializable {
    void refreshPage();
}
