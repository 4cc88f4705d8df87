/*
 * Runs FdSocketConnection against a one-shot local server thread to check both directions of the
 * wire format. Each frame is a four-byte big-endian length, as DataOutputStream.writeInt writes
 * it, followed by a serialized BaseMsg whose body carries the inner request or response bytes. The
 * server decodes the RequestDyna, records it, and answers with a ResponseDyna under the request's
 * reqID. The client must be connected before send, and its SocketCallback receives the parsed
 * DynaQuotation on another thread, so a latch joins the two.
 */
package com.sina.lcs.lcs_quote_service.fd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A dyna request goes out through FdSocketConnection as a length-prefixed BaseMsg; a server on
 * 127.0.0.1 answers with a ResponseDyna, which comes back parsed into a DynaQuotation.
 */
@RunWith(RobolectricTestRunner.class)
public class FdSocketConnectionTest {

    @Test
    public void dynaRequestRoundTrip() throws Exception {
        // Port 0 picks any free port and backlog 1 admits the single client; getLocalPort later
        // tells the connection where to dial.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final AtomicReference<ServiceProto.RequestDyna> received = new AtomicReference<>();
        Thread serverThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    // The length prefix sizes the buffer exactly, and readFully blocks until the
                    // whole BaseMsg has arrived.
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    BaseProto.BaseMsg request = BaseProto.BaseMsg.parseFrom(frame);
                    received.set(ServiceProto.RequestDyna.parseFrom(request.getBody().getMsgData()));
                    ServiceProto.ResponseDyna response = ServiceProto.ResponseDyna.newBuilder()
                            .setResult(ServiceProto.ServiceError.ErrServiceOK)
                            .setSub(ServiceProto.SubType.SubNone)
                            .addDynaData(DynaProto.Dyna.newBuilder()
                                    .setLastPrice(321.4).setVolume(2000L).setAmount(640000.0)
                                    .addBuyPrice(321.2).addBuyVolume(300L))
                            .build();
                    // Echoes the reqID from the incoming head, with the dyna response message ID
                    // and the serialized ResponseDyna as the body.
                    BaseProto.BaseMsg reply = FdzqPackage.buildBaseMsg(request.getHead().getReqID(),
                            MsgIDProto.EnumMsgID.MsgQuotationRspDyna, response.toByteString());
                    DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                    out.writeInt(reply.getSerializedSize());
                    reply.writeTo(out);
                    out.flush();
                    // Holds the socket open so try-with-resources does not close it before the
                    // client has read the reply.
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        serverThread.start();

        FdSocketConnection connection = new FdSocketConnection("127.0.0.1", server.getLocalPort(),
                new ConnectionConfig.Build().build());
        connection.connect();
        // isConnected is polled up to 100 times at 50 ms, about five seconds, rather than assumed
        // true right after connect.
        for (int i = 0; i < 100 && !connection.isConnected(); i++) {
            Thread.sleep(50);
        }
        assertTrue(connection.isConnected());

        final CountDownLatch answered = new CountDownLatch(1);
        final AtomicReference<DynaQuotation> result = new AtomicReference<>();
        Stock stock = new Stock();
        stock.market = "HK";
        stock.symbol = "00700";
        ServiceProto.RequestDyna request = ServiceProto.RequestDyna.newBuilder()
                .setMarket("HK").setInstrument("00700").setSub(ServiceProto.SubType.SubNone).build();
        connection.send(FdzqPackage.buildFdzqPackage(1000001, MsgIDProto.EnumMsgID.MsgQuotationReqDyna, request, stock),
                new SocketCallback<DynaQuotation>() {
                    @Override
                    protected void onSuccess(DynaQuotation dyna) {
                        result.set(dyna);
                        answered.countDown();
                    }
                });

        // Waits up to ten seconds for onSuccess, so a lost reply fails the test instead of hanging
        // it.
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        assertEquals("00700", received.get().getInstrument());
        DynaQuotation dyna = result.get();
        assertNotNull(dyna);
        assertEquals(321.4, dyna.lastPrice, 1e-9);
        assertEquals(2000L, dyna.volume);
        // The server sent no average; 320.0 equals amount 640000 divided by volume 2000, so the
        // expected value is derived from those two fields.
        assertEquals(320.0, dyna.avg, 1e-9);
        assertEquals(Double.valueOf(321.2), dyna.buyPriceList.get(0));
        connection.disconnect();
        server.close();
    }
}
