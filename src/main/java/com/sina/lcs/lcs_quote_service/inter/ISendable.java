/*
 * Serializable message that can produce its bytes and report expiry.
 */
package com.sina.lcs.lcs_quote_service.inter;

import java.io.Serializable;

public interface ISendable extends Serializable {
    byte[] parse();
    boolean isExpired();
}
