// Stand-in for the quote servers (the QAS / TD sockets of QuoQasSocketManager and QuoTDSocketManager,
// and the FD socket of FdSocketProxy), which can't be had. It speaks their protocol on 127.0.0.1:
// each frame is a 4-byte big-endian length followed by a jcproto.BaseMsg whose body carries one
// quote.* message (src/main/proto). Quotes come from a CSV file (data/quotes.csv). Past days are
// made from each quote by a fixed rule (dailyBars): week and month K-lines are those days grouped,
// minute K-lines and past minutes (the five-day chart) the days split into their trading minutes.
// The quote history host's HTTP paths (v1/http K-lines, v2/http minutes of past days), which reach
// the API stand-in through the host setting, are answered by history() from the same bars.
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
import com.sina.lcs.lcs_quote_service.proto.quote.Level2Proto;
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
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QuoteServer {

    static class Quote {
        String market, instrument, name, exchange;
        int decimals, tradingUnit;
        long tradingDay, volume;
        double preClose, open, high, low, last, amount;
        double openInterest; // a contract's open interest (the CSV's optional last column), else 0
    }

    private final Map<String, Quote> quotes = new HashMap<>();
    /**
     * Subscriptions (SubOn, until SubOff) by quote and kind (Dyna, Min, Tick, or a K-line's period):
     * each client's stream and request id.
     */
    private final Map<String, Map<DataOutputStream, Long>> subs = new ConcurrentHashMap<>();
    /** A quote's last tick ID: TICKS (a Tick answer's count, IDs from 1) until pushed, then one more a push. */
    private final Map<String, Long> lastTick = new ConcurrentHashMap<>();
    static final int TICKS = 10;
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
            q.openInterest = f.length > 14 && !f[14].trim().isEmpty() ? Double.parseDouble(f[14]) : 0;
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
     * A new last price for a quote, as the quote server pushes it, each subscriber under its
     * subscription's request id: the quote's dyna gets a RspDyna, its ticks a RspTick of one new tick
     * (the next ID, now, at the new price), its minutes a RspMin of the current minute (at the new
     * price), each K-line period a RspKline of its last bar (closing at it).
     */
    public static void push(ServerSocket socket, String market, String instrument, double last) throws IOException {
        QuoteServer server = RUNNING.get(socket);
        Quote q = server.quotes.get(key(market, instrument));
        q.last = last;
        q.high = Math.max(q.high, last);
        q.low = Math.min(q.low, last);
        for (Map.Entry<DataOutputStream, Long> sub : server.subscribers("Dyna", q)) {
            server.send(sub.getKey(), reply(sub.getValue(), EnumMsgID.MsgQuotationRspDyna, ServiceProto.ResponseDyna.newBuilder()
                    .setSub(ServiceProto.SubType.SubOn).setResult(ServiceProto.ServiceError.ErrServiceOK).addDynaData(dyna(q)).build()));
        }
        long id = server.lastTick.merge(key(q.market, q.instrument), TICKS + 1L, (was, one) -> was + 1);
        for (Map.Entry<DataOutputStream, Long> sub : server.subscribers("Tick", q)) {
            server.send(sub.getKey(), reply(sub.getValue(), EnumMsgID.MsgQuotationRspTick, ServiceProto.ResponseTick.newBuilder()
                    .setSub(ServiceProto.SubType.SubOn).setResult(ServiceProto.ServiceError.ErrServiceOK).addTickData(tick(q, id, System.currentTimeMillis() / 1000)).build()));
        }
        List<MinProto.Min> mins = today(q);
        for (Map.Entry<DataOutputStream, Long> sub : server.subscribers("Min", q)) {
            server.send(sub.getKey(), reply(sub.getValue(), EnumMsgID.MsgQuotationRspMin, ServiceProto.ResponseMin.newBuilder()
                    .setSub(ServiceProto.SubType.SubOn).setResult(ServiceProto.ServiceError.ErrServiceOK).addMinData(mins.get(mins.size() - 1)).build()));
        }
        for (ServiceProto.PeriodType period : ServiceProto.PeriodType.values()) {
            List<KlineProto.Kline> bars = bars(q, period);
            for (Map.Entry<DataOutputStream, Long> sub : server.subscribers(period.name(), q)) {
                server.send(sub.getKey(), reply(sub.getValue(), EnumMsgID.MsgQuotationRspKline, ServiceProto.ResponseKline.newBuilder()
                        .setSub(ServiceProto.SubType.SubOn).setResult(ServiceProto.ServiceError.ErrServiceOK).addKlineData(bars.get(bars.size() - 1)).build()));
            }
        }
    }

    /** The subscribers of a kind (Dyna, Min, a K-line's period) to a quote. */
    private Iterable<Map.Entry<DataOutputStream, Long>> subscribers(String kind, Quote q) {
        return subs.getOrDefault(kind + ":" + key(q.market, q.instrument), new HashMap<>()).entrySet();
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
                long reqId = msg.getHead().getReqID();
                if (msg.getHead().getMsgID() == EnumMsgID.MsgQuotationReqDyna) {
                    ServiceProto.RequestDyna r = ServiceProto.RequestDyna.parseFrom(msg.getBody().getMsgData());
                    subscribe("Dyna", r.getMarket(), r.getInstrument(), r.getSub(), reqId, out);
                } else if (msg.getHead().getMsgID() == EnumMsgID.MsgQuotationReqMin) {
                    ServiceProto.RequestMin r = ServiceProto.RequestMin.parseFrom(msg.getBody().getMsgData());
                    subscribe("Min", r.getMarket(), r.getInstrument(), r.getSub(), reqId, out);
                } else if (msg.getHead().getMsgID() == EnumMsgID.MsgQuotationReqKline) {
                    ServiceProto.RequestKline r = ServiceProto.RequestKline.parseFrom(msg.getBody().getMsgData());
                    subscribe(r.getPeriod().name(), r.getMarket(), r.getInstrument(), r.getSub(), reqId, out);
                } else if (msg.getHead().getMsgID() == EnumMsgID.MsgQuotationReqTick) {
                    ServiceProto.RequestTick r = ServiceProto.RequestTick.parseFrom(msg.getBody().getMsgData());
                    subscribe("Tick", r.getMarket(), r.getInstrument(), r.getSub(), reqId, out);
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

    private void subscribe(String kind, String market, String instrument, ServiceProto.SubType sub, long reqId, DataOutputStream out) {
        Map<DataOutputStream, Long> quoteSubs = subs.computeIfAbsent(kind + ":" + key(market, instrument), k -> new ConcurrentHashMap<>());
        if (sub == ServiceProto.SubType.SubOn) {
            quoteSubs.put(out, reqId);
        } else if (sub == ServiceProto.SubType.SubOff) {
            quoteSubs.remove(out);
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
                        .setTradingDay(startOf(q.tradingDay)).setPreClosePrice(q.preClose)
                        .setPreSettlementPrice(q.preClose).setOpenPrice(q.open) // a contract's previous settlement: its previous close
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
                DynaProto.Mmp.Builder m = DynaProto.Mmp.newBuilder().setTradingDay(startOf(q.tradingDay)).setTime(System.currentTimeMillis() / 1000);
                double step = Math.pow(10, -q.decimals);
                for (int i = 1; i <= 5; i++) {
                    m.addBuyPrice(round(q.last - i * step, q.decimals)).addBuyVolume(100L * i)
                            .addSellPrice(round(q.last + i * step, q.decimals)).addSellVolume(100L * i);
                }
                return reply(reqId, EnumMsgID.MsgQuotationRspMmp, b.setResult(ServiceProto.ServiceError.ErrServiceOK).addMmpData(m).build());
            }
            case MsgQuotationReqLevel2: {
                // The FD socket's order book of an HK stock: the same five levels as its Mmp.
                ServiceProto.RequestLevel2 r = ServiceProto.RequestLevel2.parseFrom(body);
                ServiceProto.ResponseLevel2.Builder b = ServiceProto.ResponseLevel2.newBuilder().setSub(r.getSub());
                Quote q = quotes.get(key(r.getMarket(), r.getInstrument()));
                if (q == null) return reply(reqId, EnumMsgID.MsgQuotationRspLevel2, b.setResult(ServiceProto.ServiceError.ErrServiceNoData).build());
                DynaProto.Dyna d = dyna(q);
                return reply(reqId, EnumMsgID.MsgQuotationRspLevel2, b.setResult(ServiceProto.ServiceError.ErrServiceOK)
                        .addLevel2Data(Level2Proto.Level2.newBuilder().setTradingDay(d.getTradingDay()).setTime(d.getTime())
                                .addAllBuyPrice(d.getBuyPriceList()).addAllBuyVolume(d.getBuyVolumeList())
                                .addAllSellPrice(d.getSellPriceList()).addAllSellVolume(d.getSellVolumeList())).build());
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
                // the last TICKS ticks, oldest first, a minute apart up to a minute ago
                long now = System.currentTimeMillis() / 1000, last = lastTick.getOrDefault(key(q.market, q.instrument), (long) TICKS);
                for (long id = last - TICKS + 1; id <= last; id++) {
                    b.addTickData(tick(q, id, now - 60 * (last + 1 - id)));
                }
                return reply(reqId, EnumMsgID.MsgQuotationRspTick, b.setResult(ServiceProto.ServiceError.ErrServiceOK).build());
            }
            case MsgQuotationReqMin: {
                ServiceProto.RequestMin r = ServiceProto.RequestMin.parseFrom(body);
                ServiceProto.ResponseMin.Builder b = ServiceProto.ResponseMin.newBuilder().setSub(r.getSub());
                Quote q = quotes.get(key(r.getMarket(), r.getInstrument()));
                if (q == null) return reply(reqId, EnumMsgID.MsgQuotationRspMin, b.setResult(ServiceProto.ServiceError.ErrServiceNoData).build());
                return reply(reqId, EnumMsgID.MsgQuotationRspMin, b.setResult(ServiceProto.ServiceError.ErrServiceOK).addAllMinData(today(q)).build());
            }
            case MsgQuotationReqKline: {
                ServiceProto.RequestKline r = ServiceProto.RequestKline.parseFrom(body);
                ServiceProto.ResponseKline.Builder b = ServiceProto.ResponseKline.newBuilder().setSub(r.getSub());
                Quote q = quotes.get(key(r.getMarket(), r.getInstrument()));
                if (q == null) return reply(reqId, EnumMsgID.MsgQuotationRspKline, b.setResult(ServiceProto.ServiceError.ErrServiceNoData).build());
                List<KlineProto.Kline> bars = bars(q, r.getPeriod());
                b.addAllKlineData(bars.subList(Math.max(0, bars.size() - 30), bars.size()));
                return reply(reqId, EnumMsgID.MsgQuotationRspKline, b.setResult(ServiceProto.ServiceError.ErrServiceOK).build());
            }
            default:
                return null;
        }
    }

    /** A tick of a quote at its last price: volume 100 times its ID, property 1 and 2 in turn (1 for ID 1). */
    static TickProto.Tick tick(Quote q, long id, long time) {
        return TickProto.Tick.newBuilder().setID(id).setTradingDay(startOf(q.tradingDay)).setTime(time)
                .setPrice(q.last).setVolume(100L * id).setProperty((id - 1) % 2 + 1).build();
    }

    /**
     * Today's minutes of a quote: the first trading hour of today's session (09:30 Beijing time),
     * whatever the hour now (the app places minutes in its trading periods and drops the rest), from
     * the open to the last price, the current minute last.
     */
    static List<MinProto.Min> today(Quote q) {
        List<MinProto.Min> out = new ArrayList<>();
        long day = 24 * 60 * 60, beijing = 8 * 60 * 60;
        long start = (System.currentTimeMillis() / 1000 + beijing) / day * day - beijing + 9 * 60 * 60 + 30 * 60;
        int points = 60;
        for (int i = 1; i <= points; i++) {
            double price = round(q.open + (q.last - q.open) * i / points, q.decimals);
            out.add(MinProto.Min.newBuilder().setTradingDay(startOf(q.tradingDay)).setTime(start + 60L * i)
                    .setPrice(price).setVolume(q.volume * i / points).setAmount(q.amount * i / points)
                    .setAveragePrice(price).build());
        }
        return out;
    }

    /** Trading days made for each quote, up to its trading day. */
    static final int DAYS = 300;
    static final ZoneOffset BEIJING = ZoneOffset.ofHours(8);

    /**
     * The quote's daily bars, oldest first: the last is the quote's own trading day; each day before
     * closes at the next one's preClose and moves by a fixed wave, Monday to Friday only. A bar's
     * time is its day's close (15:00 Beijing time).
     */
    static List<KlineProto.Kline> dailyBars(Quote q) {
        List<KlineProto.Kline> bars = new ArrayList<>();
        LocalDate day = LocalDate.parse(String.valueOf(q.tradingDay), DateTimeFormatter.BASIC_ISO_DATE);
        double open = q.open, high = q.high, low = q.low, close = q.last, pre = q.preClose, amount = q.amount;
        long volume = q.volume;
        for (int i = 1; i <= DAYS; i++) {
            bars.add(0, KlineProto.Kline.newBuilder().setTradingDay(day.atStartOfDay().toEpochSecond(BEIJING))
                    .setTime(day.atTime(15, 0).toEpochSecond(BEIJING)).setOpen(open).setHigh(high).setLow(low)
                    .setClose(close).setPreClose(pre).setVolume(volume).setAmount(amount).build());
            close = pre;
            pre = round(close / (1 + 0.012 * Math.sin(i * 1.3)), q.decimals);
            open = round(pre * (1 + 0.004 * Math.cos(i * 0.7)), q.decimals);
            high = round(Math.max(open, close) * 1.008, q.decimals);
            low = round(Math.min(open, close) * 0.992, q.decimals);
            volume = (long) (q.volume * (0.7 + 0.3 * Math.abs(Math.cos(i * 0.9))));
            amount = volume * (open + close) / 2;
            do {
                day = day.minusDays(1);
            } while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY);
        }
        return bars;
    }

    /** The quote's bars of a period: days, days grouped by week or month, or a day's minutes grouped. */
    static List<KlineProto.Kline> bars(Quote q, ServiceProto.PeriodType period) {
        List<KlineProto.Kline> days = dailyBars(q);
        switch (period) {
            case Week:
            case Month:
            case Year: {
                Map<LocalDate, List<KlineProto.Kline>> groups = new LinkedHashMap<>();
                for (KlineProto.Kline d : days) {
                    LocalDate date = dateOf(d.getTradingDay());
                    LocalDate start = period == ServiceProto.PeriodType.Week ? date.with(DayOfWeek.MONDAY)
                            : period == ServiceProto.PeriodType.Month ? date.withDayOfMonth(1) : date.withDayOfYear(1);
                    groups.computeIfAbsent(start, k -> new ArrayList<>()).add(d);
                }
                List<KlineProto.Kline> out = new ArrayList<>();
                for (List<KlineProto.Kline> g : groups.values()) {
                    out.add(merge(g));
                }
                return out;
            }
            case Min1:
            case Min5:
            case Min15:
            case Min30:
            case Min60: {
                int n = period == ServiceProto.PeriodType.Min1 ? 1 : period == ServiceProto.PeriodType.Min5 ? 5
                        : period == ServiceProto.PeriodType.Min15 ? 15 : period == ServiceProto.PeriodType.Min30 ? 30 : 60;
                List<KlineProto.Kline> out = new ArrayList<>();
                for (KlineProto.Kline d : days.subList(days.size() - 5, days.size())) {
                    List<KlineProto.Kline> minutes = minutes(q, d);
                    for (int i = 0; i < minutes.size(); i += n) {
                        out.add(merge(minutes.subList(i, Math.min(i + n, minutes.size()))));
                    }
                }
                return out;
            }
            default:
                return days;
        }
    }

    /** One bar of consecutive bars: the first's open and preClose, the last's close and time, extremes, sums. */
    static KlineProto.Kline merge(List<KlineProto.Kline> g) {
        KlineProto.Kline first = g.get(0), last = g.get(g.size() - 1);
        KlineProto.Kline.Builder b = last.toBuilder().setOpen(first.getOpen()).setPreClose(first.getPreClose()).setVolume(0).setAmount(0);
        for (KlineProto.Kline k : g) {
            b.setHigh(Math.max(b.getHigh(), k.getHigh())).setLow(Math.min(b.getLow(), k.getLow()))
                    .setVolume(b.getVolume() + k.getVolume()).setAmount(b.getAmount() + k.getAmount());
        }
        return b.build();
    }

    /**
     * A day's 240 trading minutes (09:31-11:30, 13:01-15:00 Beijing time) as one-minute bars, from
     * the day's open to its close within its high and low.
     */
    static List<KlineProto.Kline> minutes(Quote q, KlineProto.Kline day) {
        LocalDate date = dateOf(day.getTradingDay());
        long morning = date.atTime(9, 30).toEpochSecond(BEIJING), afternoon = date.atTime(13, 0).toEpochSecond(BEIJING);
        List<KlineProto.Kline> out = new ArrayList<>();
        double prev = day.getOpen();
        for (int i = 1; i <= 240; i++) {
            double wave = (day.getHigh() - day.getLow()) / 2 * Math.sin(i * Math.PI / 60);
            double price = round(Math.max(day.getLow(), Math.min(day.getHigh(),
                    day.getOpen() + (day.getClose() - day.getOpen()) * i / 240 + (i == 240 ? 0 : wave))), q.decimals);
            long time = i <= 120 ? morning + 60L * i : afternoon + 60L * (i - 120);
            out.add(KlineProto.Kline.newBuilder().setTradingDay(day.getTradingDay()).setTime(time).setOpen(prev)
                    .setClose(price).setHigh(Math.max(prev, price)).setLow(Math.min(prev, price)).setPreClose(prev)
                    .setVolume(day.getVolume() / 240).setAmount(day.getAmount() / 240).build());
            prev = price;
        }
        return out;
    }

    /**
     * The quote history host's HTTP answers (JSON), from the stock's quote (see find); null for
     * another path, no bars for an unknown stock. v1/http: K-lines of the period asked, from
     * starttime and before endtime when they are times (seconds) with the one still forming at
     * endtime (the bar before it closed before, it closes after), the last or first |limit| of them.
     * v2/http: the minutes of the |limit| trading days before the quote's trading day, up to the day
     * endtime falls in when it is a time; volume and amount add up from the first minute across the days.
     */
    public static String history(String path, Map<String, String> params) {
        if (!path.equals("v1/http") && !path.equals("v2/http")) return null;
        Quote q = find(String.valueOf(params.get("market")), String.valueOf(params.get("inst")));
        if (q == null) return path.equals("v1/http") ? "{\"KlineData\":[]}" : "{\"MinData\":[]}";
        long start = parse(params.get("starttime")), end = parse(params.get("endtime")), limit = parse(params.get("limit"));
        StringBuilder json = new StringBuilder();
        if (path.equals("v1/http")) {
            ServiceProto.PeriodType period = ServiceProto.PeriodType.Day;
            for (ServiceProto.PeriodType p : ServiceProto.PeriodType.values()) {
                if (p.name().equalsIgnoreCase(String.valueOf(params.get("period")))) period = p;
            }
            List<KlineProto.Kline> bars = new ArrayList<>();
            long closed = Long.MAX_VALUE; // the time of the bar before
            for (KlineProto.Kline k : bars(q, period)) {
                if ((start < 1_000_000_000L || k.getTime() >= start) && (end < 1_000_000_000L || k.getTime() < end || closed < end && end < k.getTime())) bars.add(k);
                closed = k.getTime();
            }
            if (limit != 0 && Math.abs(limit) < bars.size()) {
                bars = limit < 0 ? bars.subList(bars.size() + (int) limit, bars.size()) : bars.subList(0, (int) limit);
            }
            for (KlineProto.Kline k : bars) {
                json.append(json.length() == 0 ? "" : ",").append(String.format(java.util.Locale.ROOT,
                        "{\"TradingDay\":%d,\"Time\":%d,\"Open\":%s,\"High\":%s,\"Low\":%s,\"Close\":%s,\"Volume\":%d,\"Amount\":%s,\"PreClose\":%s}",
                        k.getTradingDay(), k.getTime(), k.getOpen(), k.getHigh(), k.getLow(), k.getClose(), k.getVolume(), k.getAmount(), k.getPreClose()));
            }
            return "{\"KlineData\":[" + json + "]}";
        }
        List<KlineProto.Kline> days = new ArrayList<>();
        for (KlineProto.Kline d : dailyBars(q)) {
            if (d.getTradingDay() < startOf(q.tradingDay) && (end < 1_000_000_000L || !dateOf(d.getTradingDay()).isAfter(dateOf(end)))) days.add(d);
        }
        long volume = 0;
        double amount = 0;
        for (KlineProto.Kline d : days.subList(Math.max(0, days.size() - (int) Math.abs(limit == 0 ? 1 : limit)), days.size())) {
            for (KlineProto.Kline m : minutes(q, d)) {
                volume += m.getVolume();
                amount += m.getAmount();
                json.append(json.length() == 0 ? "" : ",").append(String.format(java.util.Locale.ROOT,
                        "{\"TradingDay\":%d,\"Time\":%d,\"Price\":%s,\"Close\":%s,\"Volume\":%d,\"Amount\":%s,\"PreClose\":%s}",
                        m.getTradingDay(), m.getTime(), m.getClose(), m.getClose(), volume, amount, d.getPreClose()));
            }
        }
        return "{\"MinData\":[" + json + "]}";
    }

    /** The quotes of data/quotes.csv, for the HTTP answers when no quote server runs here. */
    private static QuoteServer csv;

    /**
     * The quote of a running quote server (else of data/quotes.csv) for a market and code; an HK code
     * is found as the socket's four digits ("0700") or as shown ("00700"); with no market, in any market.
     */
    static synchronized Quote find(String market, String inst) {
        List<QuoteServer> servers = new ArrayList<>(RUNNING.values());
        if (servers.isEmpty()) {
            try {
                csv = csv != null ? csv : new QuoteServer("stubs/quote-server/data/quotes.csv");
                servers.add(csv);
            } catch (IOException e) {
                return null;
            }
        }
        String code = market.equalsIgnoreCase("HK") && inst.length() == 5 && inst.startsWith("0") ? inst.substring(1) : inst;
        for (QuoteServer server : servers) {
            if (server.quotes.containsKey(key(market, code))) return server.quotes.get(key(market, code));
            if (market.isEmpty()) for (Quote q : server.quotes.values()) if (q.instrument.equals(code)) return q;
        }
        return null;
    }

    /**
     * The last n trading days of a stock the quote stand-in knows, by its symbol ("sh600000", "hk00700",
     * "usAAPL"), oldest first, each {yyyyMMdd, open, high, low, close, preClose, volume, amount}; empty
     * for a stock it doesn't know.
     */
    public static List<double[]> days(String symbol, int n) {
        List<double[]> out = new ArrayList<>();
        Quote q = bySymbol(symbol);
        if (q == null) return out;
        List<KlineProto.Kline> bars = dailyBars(q);
        for (KlineProto.Kline d : bars.subList(Math.max(0, bars.size() - n), bars.size())) {
            out.add(new double[]{Double.parseDouble(dateOf(d.getTradingDay()).format(DateTimeFormatter.BASIC_ISO_DATE)),
                    d.getOpen(), d.getHigh(), d.getLow(), d.getClose(), d.getPreClose(), d.getVolume(), d.getAmount()});
        }
        return out;
    }

    /** The quote of a symbol ("sh600000", "hk00700", "usAAPL"; a TD contract or US stock by its code, "AU9999", "AAPL"), or null. */
    private static Quote bySymbol(String symbol) {
        if (symbol.matches("[A-Z][A-Z0-9]*")) return find("", symbol);
        return symbol.length() > 2 ? find(symbol.substring(0, 2), symbol.substring(2).toUpperCase()) : null;
    }

    /** The name of a stock the quote stand-in knows, by its symbol, or null. */
    public static String name(String symbol) {
        Quote q = bySymbol(symbol);
        return q == null ? null : q.name;
    }

    /** A CSV trading day (yyyyMMdd) as the protocol's TradingDay: the day's start, Beijing time, in seconds. */
    static long startOf(long yyyymmdd) {
        return LocalDate.parse(String.valueOf(yyyymmdd), DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay().toEpochSecond(BEIJING);
    }

    /** The Beijing date of a time in seconds. */
    static LocalDate dateOf(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atOffset(BEIJING).toLocalDate();
    }

    private static long parse(String v) {
        try {
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static DynaProto.Dyna dyna(Quote q) {
        DynaProto.Dyna.Builder d = DynaProto.Dyna.newBuilder().setTradingDay(startOf(q.tradingDay))
                .setTime(System.currentTimeMillis() / 1000).setHighestPrice(q.high).setLowestPrice(q.low)
                .setLastPrice(q.last).setVolume(q.volume).setAmount(q.amount).setOpenInterest(q.openInterest)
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
