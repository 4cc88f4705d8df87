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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * A Getui pass-through message handed to the app's push service becomes a notification whose tap
 * opens the main screen with the message.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private static final String MAIN = "com.sina.licaishiadmin.ui.activity.MainActivity";

    private LCSApp app;
    private NotificationService service;

    @Before
    public void setUp() {
        app = (LCSApp) RuntimeEnvironment.getApplication();
        // The settings switch for push notifications is on.
        app.isSendNotify = true;
        service = Robolectric.buildService(NotificationService.class).create().get();
    }

    private void receive(String json) {
        service.onReceiveMessageData(app, new GTTransmitMessage("gt-1", json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void pushMessageBecomesNotificationThatOpensMainActivity() {
        receive("{\"id\":\"71\",\"type\":\"1\",\"relation_id\":\"305\",\"alert\":\"您有一条新的提问\"}");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(71);
        assertNotNull("notification posted under the message id", notification);
        assertEquals("您有一条新的提问", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MAIN, tap.getComponent().getClassName());
        assertEquals("android.intent.action.oppopush", tap.getAction());
        MLcsMsgInfoModel model = (MLcsMsgInfoModel) tap.getSerializableExtra("msgmodel");
        assertEquals("305", model.getRelation_id());
    }

    /** Live-room interaction messages (type 22) are not shown while the app is in front. */
    @Test
    public void liveRoomMessageIsNotNotifiedWhileAppInFront() {
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo();
        front.processName = StartHarness.PACKAGE;
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(front));

        receive("{\"id\":\"72\",\"type\":\"22\",\"relation_id\":\"306\",\"alert\":\"有观众在直播间提问\"}");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
