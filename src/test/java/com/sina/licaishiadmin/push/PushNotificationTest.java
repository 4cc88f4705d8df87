/*
 * Robolectric tests for push notifications. Most drive the push service directly: a pass-through
 * message's JSON is handed to NotificationService, then NotificationManager's shadow is read for
 * what was posted and where its tap leads. The tests that use a StartHarness launch or open
 * screens and check which requests reached the harness's server (the client id saved or deleted)
 * or which screen a notification's intent opens. setUp runs before each test, turning the notify
 * flag on before the service is built, so every received message is tested with notifications
 * switched on.
 */
package com.sina.licaishiadmin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.model.MLcsMsgInfoModel;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * The app registers with Getui at its start; a pass-through message handed to the app's push
 * service becomes a notification whose tap opens the main screen and the message's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Exact class name that a notification tap's intent must target.
     */
    private static final String MAIN = "com.sina.licaishiadmin.ui.activity.MainActivity";

    private LCSApp app;
    private NotificationService service;

    @Before
    public void setUp() {
        app = (LCSApp) RuntimeEnvironment.getApplication();
        // The settings switch for push notifications is on.
        app.isSendNotify = true;
        // create() runs only onCreate; the tests then call onReceiveMessageData themselves rather
        // than going through onStartCommand.
        service = Robolectric.buildService(NotificationService.class).create().get();
    }

    /**
     * Encodes the JSON as UTF-8 bytes so that Chinese alert text reaches the service intact; the
     * first constructor argument is the same in every test.
     */
    private void receive(String json) {
        service.onReceiveMessageData(app, new GTTransmitMessage("gt-1", json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void pushMessageBecomesNotificationThatOpensMainActivity() {
        receive("{\"id\":\"71\",\"type\":\"1\",\"relation_id\":\"305\",\"alert\":\"您有一条新的提问\"}");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the message's "id" field read as a number: "71" gives 71.
        Notification notification = shadowOf(manager).getNotification(71);
        assertNotNull("notification posted under the message id", notification);
        assertEquals("您有一条新的提问", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // getSavedIntent returns the intent wrapped inside the PendingIntent, that is, the intent
        // a tap would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MAIN, tap.getComponent().getClassName());
        assertEquals("android.intent.action.oppopush", tap.getAction());
        MLcsMsgInfoModel model = (MLcsMsgInfoModel) tap.getSerializableExtra("msgmodel");
        assertEquals("305", model.getRelation_id());
    }

    /** A message that names no relation (no relation_id) is notified as well. */
    @Test
    public void messageWithoutRelationIsNotified() {
        receive("{\"id\":\"74\",\"type\":\"12\",\"alert\":\"系统维护通知\"}");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull("notification posted under the message id", shadowOf(manager).getNotification(74));
    }

    /** Live-room interaction messages (type 22) are not shown while the app is in front. */
    @Test
    public void liveRoomMessageIsNotNotifiedWhileAppInFront() {
        // The ActivityManager shadow reports a single process, named after the package, with
        // foreground importance, so the service sees the app as being in front.
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo();
        front.processName = StartHarness.PACKAGE;
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(front));

        receive("{\"id\":\"72\",\"type\":\"22\",\"relation_id\":\"306\",\"alert\":\"有观众在直播间提问\"}");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Empty means nothing at all was posted for the type 22 message, not even under another
        // id.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /** Tapping a 理财妹 message's notification opens the 理财妹 messages, as that row of the messages tab does. */
    @Test
    public void tapOpensTheMessagesScreenOfItsKind() throws IOException {
        receive("{\"id\":\"73\",\"type\":\"12\",\"relation_id\":\"307\",\"alert\":\"本周直播排期已更新\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The message is received before the harness opens; the harness is closed on exit, which
        // can throw IOException.
        try (StartHarness h = new StartHarness()) {
            StartHarness.grantPermissions();
            StartHarness.agreedToPrivacyBefore();
            StartHarness.storeToken(StartHarness.TOKEN);
            // a returning planner's app is open: its start has fetched and kept the planner's info
            h.launch();
            h.followNext();
            // Starting the notification's saved intent stands in for tapping it.
            h.start(shadowOf(shadowOf(manager).getNotification(73).contentIntent).getSavedIntent());
            h.followNext();
            assertEquals("com.sina.licaishiadmin.ui.activity.FinanceGirlMsgActivity", h.currentName());
        }
    }

    /** The app's start registers with Getui: the client id it is given is kept and sent to the server. */
    @Test
    public void startRegistersClientIdWithServer() throws IOException {
        try (StartHarness h = new StartHarness()) {
            // Each service is built with the intent that the app's start queued and is then run
            // through onStartCommand. GtPushService is fetched first, because startedService
            // discards every intent it passes over.
            Robolectric.buildService(GtPushService.class, startedService(GtPushService.class)).create().startCommand(0, 1);
            Robolectric.buildService(NotificationService.class, startedService(NotificationService.class)).create().startCommand(0, 1);
            assertTrue(h.settleUntil(() -> !h.server.requests("apic1/saveMessageChannelUser").isEmpty()));
            String cid = LcsSharedPreferenceUtil.getCID(app);
            // Only the length of the client id given at registration is checked, not its content.
            assertEquals(32, cid.length());
            assertEquals(cid, h.server.requests("apic1/saveMessageChannelUser").get(0).get("channel_id"));
        }
    }

    /** Logging out removes the kept client id from the server instead of saving it again. */
    @Test
    public void logoutRemovesClientIdFromServer() throws IOException {
        try (StartHarness h = new StartHarness()) {
            StartHarness.storeToken(StartHarness.TOKEN);
            // A known client id is stored so that the delete request can be matched against it.
            LcsSharedPreferenceUtil.writeCID("cid-of-this-phone", app);
            h.start(new Intent().setClassName(app, "com.sina.licaishiadmin.ui.activity.SettingsActivity"));
            h.click(com.sina.licaishiadmin.R.id.tv_logout);
            h.clickText(app.getString(com.sina.licaishiadmin.R.string.ok));
            assertTrue(h.settleUntil(() -> !h.server.requests("apic1/deleteMessageChannelUser").isEmpty()));
            assertEquals("cid-of-this-phone", h.server.requests("apic1/deleteMessageChannelUser").get(0).get("channel_id"));
            // No save request at all shows that logging out did not register the id again.
            assertTrue(h.server.requests("apic1/saveMessageChannelUser").isEmpty());
        }
    }

    /**
     * Drains the queued started-service intents in order until one targets the given class. Any
     * intents it passes over are lost to later calls, and it throws AssertionError once the queue
     * runs empty.
     */
    private Intent startedService(Class<?> service) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(service.getName())) {
                return next;
            }
        }
        throw new AssertionError(service.getSimpleName() + " not started");
    }
}
