/*
 * Keeps every outstanding quote request packet by request id, and separately maps a connection key
 * string to the request id of the latest subscribe-on packet for that key. The key joins message
 * id, market, instrument, industry, stock pool code and period type with "^" separators. addPacket
 * fills both maps, and removePacket clears both. The getReqId helpers rebuild a key from loose
 * fields to find an active subscription, and rebuildConnections resends every stored packet. The
 * mutators and the snapshot copy lock on the class.
 */
package com.sina.lcs.lcs_quote_service.socket.packet;

import android.os.Build;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.QuoQasSocketManager;
import com.sina.lcs.lcs_quote_service.socket.QuoTDSocketManager;
import com.sina.lcs.lcs_quote_service.socket.constants.PktType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConnPool {

    /**
     * Insertion-ordered, so rebuildConnections resends packets in the order they were first added.
     */
    public static Map<Long, BaseQuoPacket> mRequests = new LinkedHashMap<>();

    // key: connKey
    public static Map<String, Long> mSubReqIds = new HashMap<String, Long>();
    /**
     * Period used by every key helper that takes no period argument, so a packet is found by those
     * lookups only if its own period type is this one.
     */
    public static final ServiceProto.PeriodType DEFAULT_PERIOD = ServiceProto.PeriodType.Year;

    public static void printRequests(String txt) {
    }

    public static void printSubRequests(String txt) {
    }

    /**
     * An unknown id gives "" here and from getInstrument, but null from the three getters below;
     * generateConnKey turns both into "-".
     */
    public static String getMarket(long reqId) {
        if (mRequests.size() == 0 || !mRequests.containsKey(reqId)) {

            return "";
        }
        return mRequests.get(reqId).getMarket();
    }

    public static String getInstrument(long reqId) {
        if (mRequests.size() == 0 || !mRequests.containsKey(reqId)) {

            return "";
        }
        return mRequests.get(reqId).getInstrument();
    }

    public static String getIndustry(long reqId) {
        if (mRequests.size() == 0 || !mRequests.containsKey(reqId)) {

            return null;
        }
        return mRequests.get(reqId).getIndustry();
    }

    public static String getStockPoolCode(long reqId) {
        if (mRequests.size() == 0 || !mRequests.containsKey(reqId)) {

            return null;
        }
        return mRequests.get(reqId).getStockPoolCode();
    }

    public static ServiceProto.PeriodType getPeriodType(long reqId) {
        if (mRequests.size() == 0 || !mRequests.containsKey(reqId)) {

            return null;
        }
        return mRequests.get(reqId).getPeriodType();
    }


    public static synchronized void addPacket(BaseQuoPacket packet) {

        addPacket(packet.getReqId(), packet);
    }

    /**
     * Validity is checked on packet.getReqId(), but the packet is stored under the reqId argument,
     * while the subscription index always records packet.getReqId().
     */
    public static synchronized void addPacket(Long reqId, BaseQuoPacket packet) {

        if (null == packet
                || null == packet.getMsgID()
                || packet.getReqId() <= 0) {
            return;
        }

        mRequests.put(reqId, packet);

        // A second SubOn packet with the same key replaces the first one's id in mSubReqIds, and
        // the first packet stays in mRequests.
        if (packet.getSubType() == ServiceProto.SubType.SubOn) {
            mSubReqIds.put(getConnKey(packet), packet.getReqId());
        }
    }

    public static BaseQuoPacket getPacket(Long reqId) {

        return mRequests.get(reqId);
    }

    public static synchronized void removePacket(BaseQuoPacket packet) {

        mRequests.remove(packet.getReqId());

        // From API 24, Map.remove(key, value) drops the key only while it still maps to this
        // packet's id, so removing an older packet leaves a newer subscription with the same key
        // in place; earlier releases remove the key whatever id it holds.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            mSubReqIds.remove(getConnKey(packet), packet.getReqId());
        } else {
            mSubReqIds.remove(getConnKey(packet));
        }
    }

    public static synchronized void clear() {
        mRequests.clear();
        mSubReqIds.clear();
    }

    /**
     * Returns -1 when market is empty or no subscription matches, otherwise the subscribed request
     * id.
     */
    public static long getReqIdMarket(MsgIDProto.EnumMsgID msgID, String market) {

        if (TextUtils.isEmpty(market)) {
            return -1;
        }

        String connKeyStr = getConnKeyMarket(msgID, market);


        if (mSubReqIds.size() != 0)
            if (mSubReqIds.containsKey(connKeyStr)) {
                return mSubReqIds.get(connKeyStr);
            }
        return -1;
    }

    public static long getReqIdInst(MsgIDProto.EnumMsgID msgID, String market, String inst) {

        if (TextUtils.isEmpty(market)
                || TextUtils.isEmpty(inst)) {
            return -1;
        }

        String connKeyStr = getConnKeyInst(msgID, market, inst);


        if (mSubReqIds.size() != 0)
            if (mSubReqIds.containsKey(connKeyStr)) {
                return mSubReqIds.get(connKeyStr);
            }

        return -1;
    }

    /**
     * Same as the overload above, except the key uses the given period instead of DEFAULT_PERIOD,
     * so it can find K-line style subscriptions of any period.
     */
    public static long getReqIdInst(MsgIDProto.EnumMsgID msgID, String market, String inst, ServiceProto.PeriodType periodType) {

        if (TextUtils.isEmpty(market)
                || TextUtils.isEmpty(inst)) {
            return -1;
        }

        String connKeyStr = getConnKeyInst(msgID, market, inst, periodType);

        if (mSubReqIds.size() != 0)
            if (mSubReqIds.containsKey(connKeyStr)) {
                return mSubReqIds.get(connKeyStr);
            }

        return -1;
    }

    /**
     * Only market must be present; an empty ind becomes "-" in the key.
     */
    public static long getReqIdInd(MsgIDProto.EnumMsgID msgID, String market, String ind) {

        if (TextUtils.isEmpty(market)) {
            return -1;
        }

        String connKeyStr = getConnKeyInd(msgID, market, ind);

        if (mSubReqIds.size() != 0)
            if (mSubReqIds.containsKey(connKeyStr)) {
                return mSubReqIds.get(connKeyStr);
            }

        return -1;
    }

    public static long getReqIdSPool(MsgIDProto.EnumMsgID msgID, String market, String stockPool) {

        if (TextUtils.isEmpty(market)) {
            return -1;
        }

        String connKeyStr = getConnKeySPool(msgID, market, stockPool);

        if (mSubReqIds.size() != 0)
            if (mSubReqIds.containsKey(connKeyStr)) {
                return mSubReqIds.get(connKeyStr);
            }

        return -1;
    }

    public static boolean isSubOnExist(BaseQuoPacket packet) {
        if (null == findLastSubOnPkt(packet)) {

            return false;
        }
        return true;
    }

    /**
     * Returns a packet only when both maps agree; if the index still names an id that is no longer
     * in mRequests, the result is null.
     */
    public static BaseQuoPacket findLastSubOnPkt(BaseQuoPacket packet) {

        String connKeyStr = getConnKey(packet);

        if (mSubReqIds.containsKey(connKeyStr)) {
            long reqId = mSubReqIds.get(connKeyStr);
            if (mRequests.containsKey(reqId))
                return mRequests.get(reqId);
        }

        return null;
    }

    // %d^%s^%s^%s^%s^%d
    // EnumMsgID, market, inst, ind, stockPoolCode, periodType
    private static String generateConnKey(MsgIDProto.EnumMsgID msgID, String market, String inst, String ind, String stockPoolCode, ServiceProto.PeriodType periodType) {

        String connKeyStr;

        // Empty or null fields become "-", so a lookup helper passing "-" matches a packet whose
        // field is unset. For example, a message numbered 7, market "sh", instrument "600000" and
        // a period numbered 3 give "7^sh^600000^-^-^3".
        if (TextUtils.isEmpty(market))
            market = "-";
        if (TextUtils.isEmpty(inst))
            inst = "-";

        if (TextUtils.isEmpty(ind))
            ind = "-";

        if (TextUtils.isEmpty(stockPoolCode))
            stockPoolCode = "-";

        // msgID and periodType must be non-null, since getNumber is called on both.
        connKeyStr = String.format("%d^%s^%s^%s^%s^%d",
                msgID.getNumber(), market, inst, ind, stockPoolCode, periodType.getNumber());

        return connKeyStr;
    }

    private static String getConnKeyMarket(MsgIDProto.EnumMsgID msgID, String market) {

        return generateConnKey(msgID, market, "-", "-", "-", DEFAULT_PERIOD);
    }

    private static String getConnKeyInst(MsgIDProto.EnumMsgID msgID, String market, String inst) {

        return generateConnKey(msgID, market, inst, "-", "-", DEFAULT_PERIOD);
    }

    private static String getConnKeyInst(MsgIDProto.EnumMsgID msgID, String market, String inst, ServiceProto.PeriodType periodType) {

        return generateConnKey(msgID, market, inst, "-", "-", periodType);
    }

    private static String getConnKeyInd(MsgIDProto.EnumMsgID msgID, String market, String ind) {

        return generateConnKey(msgID, market, "-", ind, "-", DEFAULT_PERIOD);
    }

    private static String getConnKeySPool(MsgIDProto.EnumMsgID msgID, String market, String stockPool) {

        return generateConnKey(msgID, market, "-", "-", stockPool, DEFAULT_PERIOD);
    }

    /**
     * Builds the key from all of the packet's own fields, which is how addPacket, removePacket and
     * findLastSubOnPkt line up with the field-based lookups.
     */
    public static String getConnKey(BaseQuoPacket packet) {

        return generateConnKey(packet.getMsgID(), packet.getMarket(), packet.getInstrument(), packet.getIndustry(), packet.getStockPoolCode(),
                packet.getPeriodType());
    }

    /**
     * Resends every stored request, TD packets through the TD socket manager and all others
     * through the Qas manager. It iterates a copy taken under the class lock, so packets added or
     * removed during the loop do not affect it.
     */
    public static void rebuildConnections() {

        Map<Long, BaseQuoPacket> snapshot;
        synchronized (ConnPool.class) {
            snapshot = new LinkedHashMap<>(mRequests);
        }
        for (Map.Entry<Long, BaseQuoPacket> entry : snapshot.entrySet()) {
            Long key = entry.getKey();
            BaseQuoPacket value = entry.getValue();
            // Packets of type TD go to the TD manager; every other type goes to the Qas manager.
            if (value.getType() == PktType.TD) {
                QuoTDSocketManager.getInstance().resendRequest(value);
            } else {
                QuoQasSocketManager.getInstance().resendRequest(value);
            }
        }
    }
}
