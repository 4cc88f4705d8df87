/*
 * Holds the package of one sent request so that it can be cancelled later. unsubscribe sets its
 * flag at once, but the removal of the request ID runs later on the proxy's runner, and the
 * package is then dropped.
 */
package com.sina.lcs.lcs_quote_service.provider;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.sina.lcs.lcs_quote_service.fd.FdzqPackage;

/**
 * 描述　:socket 订阅<br/>
 */

public class SocketSubscription {

    private FdzqPackage fdzqPackage;

    private boolean isUnsubscripted;

    public SocketSubscription(FdzqPackage fdzqPackage) {
        this.fdzqPackage = fdzqPackage;
    }

    public boolean isUnsubscripted() {
        return isUnsubscripted;
    }

    /**
     * 取消订阅时按请求ID移除对应的请求。
     */
    public void unsubscribe() {
        // A null package means there is nothing to remove, either from the constructor or from an
        // earlier completed removal.
        if(isUnsubscripted || fdzqPackage == null) {
            return;
        }
        isUnsubscripted = true;
        // The removal is handed to the proxy's run method rather than done inline. Its exceptions
        // are only logged, and the package is cleared whether or not the removal succeeded.
        FdSocketProxy.getInstance().run(new Runnable() {
            @Override
            public void run() {
                try {
                    FdSocketProxy.getInstance().remove((int)fdzqPackage.getBaseMsg().getHead().getReqID());
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
                fdzqPackage = null;
            }
        });
    }
}
