/*
 * Packet groups: BaseQuoPacket.getType returns TD for GOLD or SGE markets and A_HK_US for every
 * other market.
 */
package com.sina.lcs.lcs_quote_service.socket.constants;

public enum PktType {
    A_HK_US,
    TD;
}
