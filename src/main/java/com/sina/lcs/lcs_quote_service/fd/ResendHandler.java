/*
 * Decides whether a package is written again. handle filters on expiry and config, then
 * resendIoPackage either raises the resend count and rewrites through FdIOManager, or reports a
 * write exception.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.Logger;

public class ResendHandler {
    private FdIOManager fdIOManager;

    public ResendHandler(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
    }

    public void handle(WrapperIOPackage wiop){
        if (!wiop.isExpired() && fdIOManager.getConfig().isResendHandler() && wiop.hasResendHandler()){
            resendIoPackage(wiop);
        }
    }

    private void resendIoPackage(WrapperIOPackage wiop) {
        int maxCount = fdIOManager.getConfig().getMaxResendCount();
        boolean isResendHandler = fdIOManager.getConfig().isResendHandler();
        int resendCount = wiop.getResendCount();
        // With maxCount 3, counts 0, 1 and 2 resend, and at 3 the exception is reported; maxCount
        // 0 never resends.
        if (isResendHandler && maxCount > 0 && resendCount < maxCount){
            ++resendCount;
            wiop.setResendCount(resendCount);

            fdIOManager.socketWrite(wiop);
        } else {
            Logger.i("该消息不支持重发或重发字数达到上限");
            fdIOManager.writeException(wiop, null);
        }

    }
}
