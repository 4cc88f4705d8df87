/*
 * Serializable callback that asks a page to reload itself.
 */
package com.sina.licaishi_library.share.listener;

import java.io.Serializable;

public interface RefreshListener extends Serializable {

    void refreshPage();
}
