/*
 * Checks the circle socket manager and libsocket against local servers on ports the OS picks. One
 * test takes the manager through start, entering a room, receiving another member's message and
 * leaving, and reads member counts from ChatServer; the other has a raw ServerSocket send one
 * length-prefixed packet. Both wait through runUntil, which polls a condition while letting
 * main-looper callbacks and the real socket threads make progress.
 */
package com.sina.licaishilibrary.bootstrap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.OkSocket;
import com.sina.licaishilibrary.libsocket.sdk.SocketActionAdapter;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;
import com.sina.licaishilibrary.libsocket.sdk.connection.IConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import chatserver.ChatServer;

/**
 * The circle room's socket (CircleSocketManagerNew over libsocket) against the stand-in chat
 * server: it authenticates, enters the room, and hears what another member says there.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleSocketManagerNewTest {
    /**
     * The manager and the peer client both use this id, so they meet in the same room on the
     * server.
     */
    private static final String ROOM = "1001";
    private ChatServer chat;

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the OS choose a free port, which the tests read back through chat.port().
        chat = new ChatServer(0).start();
    }

    @After
    public void tearDown() {
        // Stops the manager's socket before the server goes down.
        CircleSocketManagerNew.getInstance(RuntimeEnvironment.getApplication()).stopCircleSocket();
        chat.stop();
    }

    @Test
    public void entersRoomAndReceivesMembersMessages() throws Exception {
        // Copy-on-write lists let the polling conditions read while the callbacks append.
        final List<String> messages = new CopyOnWriteArrayList<>();
        final List<String> enterAnswers = new CopyOnWriteArrayList<>();
        final CircleSocketManagerNew.EnterRoomBackListener listener = new CircleSocketManagerNew.EnterRoomBackListener() {
            @Override
            public void onNewMessage(String message) {
                messages.add(message);
            }

            @Override
            public void onEnterBack(String message) {
                enterAnswers.add(message);
            }
        };
        final CircleSocketManagerNew manager = CircleSocketManagerNew.getInstance(RuntimeEnvironment.getApplication());
        // enterRoom is passed as the start callback, so the room is entered only when the manager
        // invokes it, not straight after this call.
        manager.startCircleSocket("127.0.0.1", chat.port(), () -> manager.enterRoom(ROOM, listener));

        // Both must hold: the server counts one member and onEnterBack has delivered an answer.
        assertTrue("entered the room", runUntil(() -> chat.memberCount(ROOM) == 1 && !enterAnswers.isEmpty()));
        try (ChatServer.Client peer = new ChatServer.Client(chat.port()).enter(ROOM, "3001")) {
            // Waiting for two members makes the peer speak only after it has joined.
            assertTrue(runUntil(() -> chat.memberCount(ROOM) == 2));
            peer.say(ROOM, "{\"msg_type\":\"LCSG:IM:TXT\",\"content\":\"北向资金今天净流入\"}");
            // The list's text is the failure message, so a failure shows what did arrive; contains
            // allows the content to come wrapped in a longer string.
            assertTrue(messages.toString(), runUntil(() -> messages.toString().contains("北向资金今天净流入")));
        }

        manager.leaveRoom(ROOM);
        // The peer has closed by now, so a count of 0 means the manager's leaveRoom took effect.
        assertTrue("left the room", runUntil(() -> chat.memberCount(ROOM) == 0));
    }

    /**
     * A libsocket connection opened with the default options reads the packets a server sends,
     * each framed by the default header: a four-byte big-endian body length.
     */
    @Test
    public void defaultOptionsReadLengthFramedPackets() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // accept() fails after 5 s instead of hanging if the library never connects.
            server.setSoTimeout(5000);
            IConnectionManager connection = OkSocket.open(new ConnectionInfo("127.0.0.1", server.getLocalPort()));
            final List<String> bodies = new CopyOnWriteArrayList<>();
            // The receiver is registered before connect, so the first packet cannot arrive
            // unobserved.
            connection.registerReceiver(new SocketActionAdapter() {
                @Override
                public void onSocketReadResponse(Context context, ConnectionInfo info, String action, OriginalData data) {
                    bodies.add(new String(data.getBodyBytes(), StandardCharsets.UTF_8));
                }
            });
            connection.connect();
            try (Socket peer = server.accept()) {
                byte[] body = "{\"msg_type\":\"LCSG:IM:TXT\"}".getBytes(StandardCharsets.UTF_8);
                DataOutputStream out = new DataOutputStream(peer.getOutputStream());
                // writeInt writes four big-endian bytes; this 26-byte body gets the header 00 00
                // 00 1A.
                out.writeInt(body.length);
                out.write(body);
                out.flush();
                assertTrue(bodies.toString(), runUntil(() -> bodies.contains("{\"msg_type\":\"LCSG:IM:TXT\"}")));
            } finally {
                // Disconnects even when the assertion fails.
                connection.disconnect();
            }
        }
    }

    /** Runs the main looper (the socket's callbacks) until the condition holds, at most ~5 s. */
    private static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of about 50 ms each of real sleep give a limit of roughly 5 s.
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            // idleFor advances the main looper's clock and runs the tasks posted to it, and the
            // sleep gives the socket threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Checks once more after the last round, so a condition met during the final sleep still
        // counts.
        return condition.getAsBoolean();
    }
}
