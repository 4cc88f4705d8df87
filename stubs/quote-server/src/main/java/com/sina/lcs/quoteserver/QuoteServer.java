// Stand-in for the quote servers (the QAS / TD sockets of QuoQasSocketManager and QuoTDSocketManager,
// and the FD socket of FdSocketProxy), which can't be had. It speaks their protocol on 127.0.0.1:
// each frame is a 4-byte big-endian length followed by a jcproto.BaseMsg whose body carries one
// quote.* message (src/main/proto). Quotes come from a CSV file (data/quotes.csv).
//
// Built with the tests (pom.xml adds this folder to the test sources); run it with
//   java -cp target/test-classes:target/classes:PROTOBUF_JAR com.sina.lcs.quoteserver.QuoteServer 9900 stubs/quote-server/data/quotes.csv
package com.sina.lcs.quoteserver;

import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto.EnumMsgID;
import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.lcs_quote_service.proto.quote.InstStatusProto;
import com.sina.lcs.lcs_quote_service.proto.quote.KlineProto;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;
import com.sina.lcs.lcs_quote_service.proto.quote.TickProto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QuoteServer {

    static class Quote {
        String market, instrument, name, exchange;
        int decimals, tradingUnit;
        long tradingDay, volume;
        double preClose, open, high, low, last, amount;
    }

    private final Map<String, Quote> quotes = new HashMap<>();
    /** Dyna subscriptions (RequestDyna with SubOn) by quote: each client's stream and request id. */
    private final Map<String, Map<DataOutputStream, Long>> dynaSubs = new ConcurrentHashMap<>();
    /** The servers start() runs, by their socket, for push(). */
    private static final Map<ServerSocket, QuoteServer> RUNNING = new ConcurrentHashMap<>();

    QuoteServer(String csv) throws IOException {
        for (String line : Files.readAllLines(Paths.get(csv), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(",");
            Quote q = new Quote();
            q.market = f[0]; q.instrument = f[1]; q.name = f[2]; q.exchange = f[3];
            q.decimals = Integer.parseInt(f[4]); q.tradingUnit = Integer.parseInt(f[5]);
            q.tradingDay = Long.parseLong(f[6]); q.preClose = Double.parseDouble(f[7]);
            q.open = Double.parseDouble(f[8]); q.high = Double.parseDouble(f[9]);
            q.low = Double.parseDouble(f[10]); q.last = Double.parseDouble(f[11]);
            q.volume = Long.parseLong(f[12]); q.amount = Double.parseDouble(f[13]);
            quotes.put(key(q.market, q.instrument), q);
        }
    }

    static String key(String market, String instrument) {
        return (market + ":" + instrument).toUpperCase();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        QuoteServer server = new QuoteServer(args[1]);
        try (ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("quote stand-in on 127.0.0.1:" + port);
            while (true) {
                final Socket client = socket.accept();
                new Thread(() -> server.serve(client)).start();
            }
        }
    }

    /**
     * Serves the CSV's quotes on 127.0.0.1:port from a background thread, as main does (the tests
     * start it beside the API server); closing the returned socket stops it.
     */
    public static ServerSocket start(int port, String csv) throws IOException {
        QuoteServer server = new QuoteServer(csv);
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    final Socket client = socket.accept();
                    new Thread(() -> server.serve(client)).start();
                }
            } catch (IOException e) {
                // closed
                RUNNING.remove(socket);
            }
        });
        accept.setDaemon(true);
        accept.start();
        RUNNING.put(socket, server);
        return socket;
    }

    /**
     * A new last price for a quote, as the quote server pushes it: every client subscribed to the
     * quote's dyna gets a RspDyna under its subscription's request id.
     */
    public static void push(ServerSocket socket, String market, String instrument, double last) throws IOException {
        QuoteServer server = RUNNING.get(socket);
        Quote q = server.quotes.get(key(market, instrument));
        q.last = last;
        q.high = Math.max(q.high, last);
        q.low = Math.min(q.low, last);
        for (Map.Entry<DataOutputStream, Long> sub : server.dynaSubs.getOrDefault(key(market, instrument), new HashMap<>()).entrySet()) {
            server.send(sub.getKey(), reply(sub.getValue(), EnumMsgID.MsgQuotationRspDyna, ServiceProto.ResponseDyna.newBuilder()
                    .setSub(ServiceProto.SubType.SubOn).setResult(ServiceProto.ServiceError.ErrServiceOK).addDynaData(dyna(q)).build()));
        }
    }

    void send(DataOutputStream out, BaseProto.BaseMsg reply) throws IOException {
        synchronized (out) {
            out.writeInt(reply.getSerializedSize());
            reply.writeTo(out);
            out.flush();
        }
    }

    void serve(Socket client) {
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                BaseProto.BaseMsg msg = BaseProto.BaseMsg.parseFrom(frame);
                if (msg.getHead().getMsgID() == EnumMsgID.MsgQuotationReqDyna) {
                    subscribe(ServiceProto.RequestDyna.parseFrom(msg.getBody().getMsgData()), msg.getHead().getReqID(), out);
                }
                BaseProto.BaseMsg reply = answer(msg);
                if (reply != null) {
                    send(out, reply);
                }
            }
        } catch (EOFException e) {
            // client closed
        } catch (IOException e) {
            System.err.println("quote stand-in: " + e);
        }
    }

    private void subscribe(ServiceProto.RequestDyna r, long reqId, DataOutputStream out) {
        Map<DataOutputStream, Long> subs = dynaSubs.computeIfAbsent(key(r.getMarket(), r.getInstrument()), k -> new ConcurrentHashMap<>());
        if (r.getSub() == ServiceProto.SubType.SubOn) {
            subs.put(out, reqId);
        } else if (r.getSub() == ServiceProto.SubType.SubOff) {
            subs.remove(out);
        }
    }

    BaseProto.BaseMsg answer(BaseProto.BaseMsg msg) throws IOException {
        long reqId = msg.getHead().getReqID();
        ByteString body = msg.getBody().getMsgData();
        switch (msg.getHead().getMsgID()) {
            case MsgHeartbeat:
                return reply(reqId, EnumMsgID.MsgHeartbeat, null);
            case MsgQuotationReqAuth:
                return reply(reqId, EnumMsgID.MsgQuotationRspAuth, ServiceProto.ResponseAuth.newBuilder()
                        .setResult(ServiceProto.ServiceError.ErrServiceOK).build());
            case MsgQuotationReqStatic: {
                ServiceProto.RequestStatic r = ServiceProto.RequestStatic.parseFrom(body);
                ServiceProto.ResponseStatic.Builder b = ServiceProto.ResponseStatic.newBuilder().setSub(r.getSub());
                Quote q = quotes.get(key(r.getMarket(), r.getInstrument()));
                if (q == null) return reply(reqId, EnumMsgID.MsgQuotationRspStatic, b.setResult(ServiceProto.ServiceError.ErrServiceNoData).build());
                b.setResult(ServiceProto.ServiceError.ErrServiceOK).addStaticData(StaticProto.Static.newBuilder()
                        .setExchangeID(q.exchange).setExchangeName(q.exchange).setInstrumentID(q.instrument)
                        .setInstrumentName(q.name).setPriceDecimalBitNum(q.decimals).setTradingUnit(q.tradingUnit)
                        .setMinTradingUnit(q.tradingUnit).setMaxTradingUnit(q.tradingUnit * 1000)
                        .setTradetime(StaticProto.TradeTime.newBuilder().setTimezone(8)
                                .addDuration(930).addDuration(1130).addDuration(1300).addDuration(1500)));
                return reply(reqId, EnumMsgID.MsgQuotationRspStatic, b.build());
            }
            case MsgQuotationReqStatistics: {
                ServiceProto.RequestStatistics r = ServiceProto.RequestStatistics.parseFrom(body);
                ServiceProto.ResponseStatistics.Builder b = ServiceProto.ResponseStatistics.newBuilder().setSub(r.getSub());
                Quote q = quotes.get(key(r.getMarket(), r.getInstrument()));
                if (q == null) return reply(reqId, EnumMsgID.MsgQuotationRspStatistics, b.setResult(ServiceProto.ServiceError.ErrServiceNoData).build());
                b.setResult(ServiceProto.ServiceError.ErrServiceOK).addStatisticsData(StatisticsProto.Statistics.newBuilder()
                        .setTradingDay(q.tradingDay).setPreClosePrice(q.preClose).setOpenPrice(q.open)
                        .setUpperLimitPrice(round(q.preClose * 1.1, q.decimals))
                        .setLowerLimitPrice(round(q.preClose * 0.9, q.decimals)));
                return reply(reqId, EnumMsgID.MsgQuotationRspStatistics, b.build());
            }
            case MsgQuotationReqDyna:
            case MsgQuotationReqDynaPre:
            case MsgQuotationReqDynaPost: {
                ServiceProto.RequestDyna r = ServiceProto.RequestDyna.parseFrom(body);
                EnumMsgID rsp = msg.getHead().getMsgID() == EnumMsgID.MsgQuotationReqDyna ? EnumMsgID.MsgQuotationRspDyna
                        : msg.getHead().getMsgID() == EnumMsgID.MsgQuotationReqDynaPre ? EnumMsgID.MsgQuotationRspDynaPre
                        : EnumMsgID.MsgQuotationRspDynaPost;
                ServiceProto.ResponseDyna.Builder b = ServiceProto.ResponseDyna.newBuilder().setSub(r.getSub());
                Quote q = quotes.get(key(r.getMarket(), r.getInstrument()));
                if (q == null) return reply(reqId, rsp, b.setResult(ServiceProto.ServiceError.ErrServiceNoData).build());
                return reply(reqId, rsp, b.setResult(ServiceProto.ServiceError.ErrServiceOK).addDynaData(dyna(q)).build());
            }
            case MsgQuotationReqMmp: {
                ServiceProto.RequestMmp r = ServiceProto.RequestMmp.parseFrom(body);
                ServiceProto.ResponseMmp.Builder b = ServiceProto.ResponseMmp.newBuilder().setSub(r.getSub());
                Quote q = quotes.get(key(r.getMarket(), r.getInstrument()));
                if (q == null) return reply(reqId, EnumMsgID.MsgQuotationRspMmp, b.setResult(ServiceProto.ServiceError.ErrServiceNoData).build());
                DynaProto.Mmp.Builder m = DynaProto.Mmp.newBuilder().setTradingDay(q.tradingDay).setTime(System.currentTimeMillis() / 1000);
                double step = Math.pow(10, -q.decimals);
                for (int i = 1; i <= 5; i++) {
                    m.addBuyPrice(round(q.last - i * step, q.decimals)).addBuyVolume(100L * i)
                            .addSellPrice(round(q.last + i * step, q.decimals)).addSellVolume(100L * i);
                }
                return reply(reqId, EnumMsgID.MsgQuotationRspMmp, b.setResult(ServiceProto.ServiceError.ErrServiceOK).addMmpData(m).build());
            }
            case MsgQuotationReqInstrumentStatus: {
                ServiceProto.RequestInstStatus r = ServiceProto.RequestInstStatus.parseFrom(body);
                return reply(reqId, EnumMsgID.MsgQuotationRspInstrumentStatus, ServiceProto.ResponseInstStatus.newBuilder()
                        .setResult(ServiceProto.ServiceError.ErrServiceOK).setSub(r.getSub())
                        .addInstStatusData(InstStatusProto.InstStatus.newBuilder().setInstrumentID(r.getInstrument())
                                .setStatusType(InstStatusProto.TypeInstStatus.TypeInst_Trade_Ing)).build());
            }
            case MsgQuotationReqTick: {
                ServiceProto.RequestTick r = ServiceProto.RequestTick.parseFrom(body);
                ServiceProto.ResponseTick.Builder b = ServiceProto.ResponseTick.newBuilder().setSub(r.getSub());
                Quote q = quotes.get(key(r.getMarket(), r.getInstrument()));
                if (q == null) return reply(reqId, EnumMsgID.MsgQuotationRspTick, b.setResult(ServiceProto.ServiceError.ErrServiceNoData).build());
                long now = System.currentTimeMillis() / 1000;
                for (int i = 0; i < 10; i++) {
                    b.addTickData(TickProto.Tick.newBuilder().setID(i + 1).setTradingDay(q.tradingDay).setTime(now - 60 * (10 - i))
                            .setPrice(q.last).setVolume(100L * (i + 1)).setProperty(i % 2 + 1));
                }
                return reply(reqId, EnumMsgID.MsgQuotationRspTick, b.setResult(ServiceProto.ServiceError.ErrServiceOK).build());
            }
            case MsgQuotationReqMin: {
                ServiceProto.RequestMin r = ServiceProto.RequestMin.parseFrom(body);
                ServiceProto.ResponseMin.Builder b = ServiceProto.ResponseMin.newBuilder().setSub(r.getSub());
                Quote q = quotes.get(key(r.getMarket(), r.getInstrument()));
                if (q == null) return reply(reqId, EnumMsgID.MsgQuotationRspMin, b.setResult(ServiceProto.ServiceError.ErrServiceNoData).build());
                // The first trading hour of today's session (09:30 Beijing time), whatever the hour
                // now: the app places minutes in its trading periods and drops the rest.
                long day = 24 * 60 * 60, beijing = 8 * 60 * 60;
                long start = (System.currentTimeMillis() / 1000 + beijing) / day * day - beijing + 9 * 60 * 60 + 30 * 60;
                int points = 60;
                for (int i = 1; i <= points; i++) {
                    double price = round(q.open + (q.last - q.open) * i / points, q.decimals);
                    b.addMinData(MinProto.Min.newBuilder().setTradingDay(q.tradingDay).setTime(start + 60L * i)
                            .setPrice(price).setVolume(q.volume * i / points).setAmount(q.amount * i / points)
                            .setAveragePrice(price));
                }
                return reply(reqId, EnumMsgID.MsgQuotationRspMin, b.setResult(ServiceProto.ServiceError.ErrServiceOK).build());
            }
            case MsgQuotationReqKline: {
                ServiceProto.RequestKline r = ServiceProto.RequestKline.parseFrom(body);
                ServiceProto.ResponseKline.Builder b = ServiceProto.ResponseKline.newBuilder().setSub(r.getSub());
                Quote q = quotes.get(key(r.getMarket(), r.getInstrument()));
                if (q == null) return reply(reqId, EnumMsgID.MsgQuotationRspKline, b.setResult(ServiceProto.ServiceError.ErrServiceNoData).build());
                long day = 24 * 60 * 60;
                long today = System.currentTimeMillis() / 1000 / day * day;
                for (int i = 29; i >= 0; i--) {
                    double close = round(q.last * (1 - 0.002 * i), q.decimals);
                    b.addKlineData(KlineProto.Kline.newBuilder().setTime(today - i * day).setOpen(close)
                            .setClose(close).setHigh(round(close * 1.01, q.decimals)).setLow(round(close * 0.99, q.decimals))
                            .setVolume(q.volume).setAmount(q.amount).setPreClose(q.preClose));
                }
                return reply(reqId, EnumMsgID.MsgQuotationRspKline, b.setResult(ServiceProto.ServiceError.ErrServiceOK).build());
            }
            default:
                return null;
        }
    }

    static DynaProto.Dyna dyna(Quote q) {
        DynaProto.Dyna.Builder d = DynaProto.Dyna.newBuilder().setTradingDay(q.tradingDay)
                .setTime(System.currentTimeMillis() / 1000).setHighestPrice(q.high).setLowestPrice(q.low)
                .setLastPrice(q.last).setVolume(q.volume).setAmount(q.amount)
                .setAveragePrice(q.volume > 0 ? q.amount / q.volume : q.last)
                .setRatio(q.preClose > 0 ? (q.last - q.preClose) / q.preClose * 100 : 0);
        double step = Math.pow(10, -q.decimals);
        for (int i = 1; i <= 5; i++) {
            d.addBuyPrice(round(q.last - i * step, q.decimals)).addBuyVolume(100L * i)
                    .addSellPrice(round(q.last + i * step, q.decimals)).addSellVolume(100L * i);
        }
        return d.build();
    }

    static double round(double v, int decimals) {
        double f = Math.pow(10, decimals);
        return Math.round(v * f) / f;
    }

    static BaseProto.BaseMsg reply(long reqId, EnumMsgID msgId, Message body) {
        BaseProto.BaseMsg.Builder b = BaseProto.BaseMsg.newBuilder()
                .setHead(BaseProto.BaseHead.newBuilder().setReqID(reqId).setMsgID(msgId));
        if (body != null) {
            b.setBody(BaseProto.BaseBody.newBuilder().setMsgData(body.toByteString()));
        }
        return b.build();
    }
}
