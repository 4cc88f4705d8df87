/*
 * Makes an outgoing packet for a command with a new header and sequence number; null or empty
 * content keeps the default {} body.
 */
package com.sina.lcs.asocket.lcspacket;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.astock.Command;

public class QuotePackageBuilder {

    public static AQuotePucket buildPacket(Command command, String content) {
        AQuotePucket.PacketBuilder builder = new AQuotePucket.PacketBuilder()
                .withWCmd(command.getId());
        if (!TextUtils.isEmpty(content)) {
            builder.withContent(content);
        }
        return builder.build();
    }
}
