/*
 * Connects the chat socket manager to a local LiveServer and registers a listener for circle
 * 30001. It checks that a broadcast to another circle never reaches that listener, one to its own
 * circle does, and unregistering leaves the server's room. The manager is a static singleton, so
 * setUp clears its instance by reflection before each run. The chat server starts in setUp and
 * stops in tearDown before the harness closes.
 */
package com.sina.licaishiadmin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager;
import com.sina.licaishilibrary.interf.SimpleWebSocketMessageListener;
import com.sina.licaishilibrary.model.WebSocketMessageBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import liveserver.LiveServer;

/**
 * The live room's chat connection: the address comes from the API server through the host
 * setting, a registered room receives the comments sent in it and no others.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomChatTest {

    private StartHarness h;
    private LiveServer chatServer;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        // a fresh manager: an attempt that an earlier test's live screen left in flight must not
        // answer (or drop) this test's callbacks
        Field instance = LcsWebSocketManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the port the stand-in API server's data gives (apic1/getWebSocketAddress)
        chatServer = new LiveServer(LiveServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() throws Exception {
        if (chatServer != null) {
            chatServer.stop();
        }
        if (h != null) {
            h.close();
        }
    }

    @Test
    public void roomReceivesItsOwnComments() {
        List<WebSocketMessageBody> received = new ArrayList<>();
        SimpleWebSocketMessageListener listener = new SimpleWebSocketMessageListener() {
            @Override
            public void onMessageComming(WebSocketMessageBody body) {
                received.add(body);
            }
        };
        listener.circleId = "30001";
        boolean[] connected = {false};

        // Registering needs an open connection, so the test waits for the init callback first;
        // roomSize 1 afterwards shows the server saw the join.
        LcsWebSocketManager.getInstance().initCircleSocket(StartHarness.app(), () -> connected[0] = true);
        assertTrue(h.settleUntil(() -> connected[0]));
        LcsWebSocketManager.getInstance().registerCircle(listener);
        assertTrue(h.settleUntil(() -> chatServer.roomSize("30001") == 1));

        // The other room's message goes first: if it leaked, it would arrive before the own-room
        // message and make the count 2.
        chatServer.broadcast("30002", comment("30002", "别的直播间"));
        chatServer.broadcast("30001", comment("30001", "老师讲得好"));
        assertTrue(h.settleUntil(() -> !received.isEmpty()));
        // An extra settle after the first arrival gives any late message time to land before the
        // size is checked.
        h.settle();
        assertEquals(1, received.size());
        assertEquals("circle/balaComment", received.get(0).route);
        assertEquals("老师讲得好", received.get(0).data.get("content").getAsString());

        // Unregistering must make the server drop the room member, so roomSize returns to 0.
        LcsWebSocketManager.getInstance().unRegisterCircle(listener);
        assertTrue(h.settleUntil(() -> chatServer.roomSize("30001") == 0));
    }

    /**
     * Builds a server frame with code 0 and a body holding the route, the room in
     * params.circle_id, and the text in data.content.
     */
    private static String comment(String circleId, String content) {
        return "{\"code\":0,\"body\":{\"route\":\"circle/balaComment\",\"params\":{\"circle_id\":\"" + circleId
                + "\"},\"data\":{\"content\":\"" + content + "\"}}}";
    }
}
