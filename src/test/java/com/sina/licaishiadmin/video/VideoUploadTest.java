/*
 * Publishes videos through the app's own path: the "+" tab, then 视频, then PublishVideoActivity,
 * with the system picker's results delivered by Robolectric's receiveResult. The screen only
 * starts UploadIntentService, and Robolectric does not run it, so the tests build the service from
 * the recorded intent and run one command, then check the requests the server recorded for the
 * upload URL, the file upload, the cover upload and saveView. setUp brings each test to
 * MainActivity as a returning planner; publishWithTitleAndCover adds a typed title and a picked
 * cover for the tests that need them.
 */
package com.sina.licaishiadmin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.uilib.Matisse.ui.MatisseActivity;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MViewDraftModel;
import com.sina.licaishiadmin.service.UploadIntentService;
import com.sina.licaishiadmin.start.StartHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Map;

/**
 * "+" then 视频: a video picked from the phone goes to the upload service, which asks the API
 * server where to upload, sends the video file there and publishes the viewpoint with the video's
 * address (a video with no cover picture is published without one).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {

    private static final String ACTIVITY = "com.sina.licaishiadmin.ui.activity.";

    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        StartHarness.grantPermissions();
        StartHarness.agreedToPrivacyBefore();
        // The token and the privacy agreement make the launch skip the login, so every test starts
        // on MainActivity.
        StartHarness.storeToken(StartHarness.TOKEN);
        h.launch();
        h.followNext();
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
    }

    @After
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    /**
     * A video with no cover picked and no title typed: its file name becomes the title and it is
     * published without a picture.
     */
    @Test
    public void pickedVideoIsUploadedAndViewpointPublished() throws Exception {
        h.click(R.id.tv_main_tab_add);
        h.followNext();
        h.click(R.id.lin_video);
        Activity publish = h.followNext();
        assertEquals(ACTIVITY + "PublishVideoActivity", h.currentName());

        // the planner picks a video on the phone in the system's picker (the services started
        // before, the app's push service, aside)
        shadowOf(StartHarness.app()).clearStartedServices();
        h.click(R.id.tv_publish_video_pick);
        File dir = new File(StartHarness.app().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File video = new File(dir, "三分钟看懂市盈率.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 5000 zero bytes are enough to check the upload size later; the file name becomes
            // both file_name and the title.
            out.write(new byte[5000]);
        }
        // The request intent must match the one the screen started for the picker, so that
        // Robolectric hands this result to the screen.
        shadowOf(publish).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        // the upload service the screen started runs
        Intent upload = shadowOf(StartHarness.app()).getNextStartedService();
        assertEquals(UploadIntentService.class.getName(), upload.getComponent().getClassName());
        // what the upload prints as it fails
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // System.err is captured so the assertion below can check the upload's printed errors; the
        // finally block always restores it.
        System.setErr(new PrintStream(errors, true));
        try {
            // Creating the service and sending one start command runs the upload; settleUntil then
            // waits for the saveView post that ends it.
            Robolectric.buildService(UploadIntentService.class, upload).create().startCommand(0, 1);
            assertTrue(h.settleUntil(() -> !h.server.posts("admin2/apic1/saveView").isEmpty()));
        } finally {
            System.setErr(stderr);
        }
        assertFalse(errors.toString(), errors.toString().contains("NullPointerException"));
        assertEquals("三分钟看懂市盈率.mp4", h.server.requests("admin2/apic1/getVideoUploadUrl").get(0).get("file_name"));
        Map<String, String> sent = h.server.posts("admin2/apic1/uploadFile2").get(0);
        // The recorded size covers the whole multipart form, the 5000-byte file plus its part
        // headers, hence greater than 5000.
        assertTrue("the file went up with the form", Integer.parseInt(sent.get("size")) > 5000);
        Map<String, String> saved = h.server.posts("admin2/apic1/saveView").get(0);
        assertEquals("三分钟看懂市盈率.mp4", saved.get("title"));
        assertEquals("publish", saved.get("sbt_type"));
        // The media address is matched as a pattern, since the server gives each upload a numbered
        // name.
        assertTrue(saved.get("media_url"), saved.get("media_url").matches("https://video.stock.example/media/v\\d+\\.mp4"));
    }

    /** The typed title and the picked cover picture go up with the video. */
    @Test
    public void typedTitleAndPickedCoverArePublished() throws Exception {
        Activity publish = publishWithTitleAndCover();

        shadowOf(StartHarness.app()).clearStartedServices();
        h.click(R.id.tv_publish_video_pick);
        shadowOf(publish).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("VID_0001.mp4"))));
        // The intent the screen started is the one run, so the draft it carries, with title and
        // cover, reaches the service unchanged.
        Robolectric.buildService(UploadIntentService.class, shadowOf(StartHarness.app()).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(h.settleUntil(() -> !h.server.posts("admin2/apic1/saveView").isEmpty()));
        Map<String, String> saved = h.server.posts("admin2/apic1/saveView").get(0);
        assertEquals("三分钟看懂市盈率", saved.get("title"));
        // The cover's server name is the video's file name with .jpg appended, under the upload
        // path.
        assertTrue(saved.get("media_image"), saved.get("media_image").endsWith("/upload/VID_0001.mp4.jpg"));
        Map<String, String> cover = h.server.posts("upload").get(0);
        assertEquals("VID_0001.mp4", cover.get("filename"));
        assertTrue("the cover went up with the form", Integer.parseInt(cover.get("size")) > 5000);
    }

    /** After a video is handed to the upload, the next one goes without the first one's cover and title. */
    @Test
    public void nextVideoTakesNoCoverOrTitleOfThePrevious() throws Exception {
        Activity publish = publishWithTitleAndCover();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
        h.click(R.id.tv_publish_video_pick);
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("VID_0001.mp4"))));
        // Handing the first video to the upload clears the cover, so 已选择封面 no longer shows.
        assertFalse(h.texts().contains("已选择封面"));

        shadowOf(StartHarness.app()).clearStartedServices();
        h.click(R.id.tv_publish_video_pick);
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("VID_0002.mp4"))));
        // The draft is read from the service intent's viewpointModel extra without running the
        // service.
        MViewDraftModel next = (MViewDraftModel) shadowOf(StartHarness.app()).getNextStartedService().getSerializableExtra("viewpointModel");
        assertNull(next.img_url);
        // With the typed title gone too, the second video falls back to its file name.
        assertEquals("VID_0002.mp4", next.title);
    }

    /** + → 视频, a title typed and a cover picked from the phone's pictures: the publish screen. */
    private Activity publishWithTitleAndCover() throws Exception {
        h.click(R.id.tv_main_tab_add);
        h.followNext();
        h.click(R.id.lin_video);
        Activity publish = h.followNext();
        h.type(R.id.et_publish_video_title, "三分钟看懂市盈率");
        h.click(R.id.tv_publish_video_cover);
        Activity picker = h.follow();
        // The cover pick opens the MatisseActivity picker inside the app, which in turn asks the
        // system for an openable image.
        assertEquals(MatisseActivity.class.getName(), h.currentName());
        Intent toSystem = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        shadowOf(picker).receiveResult(toSystem, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("cover.jpg"))));
        // Following back after the image result leaves the publish screen current, now showing
        // 已选择封面.
        h.follow();
        assertTrue(h.texts().contains("已选择封面"));
        return publish;
    }

    /** A file of 5000 bytes on the phone. */
    private static File file(String name) throws Exception {
        // Writes 5000 zero bytes under the app's external files DCIM folder, overwriting any file
        // with the same name.
        File dir = new File(StartHarness.app().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[5000]);
        }
        return file;
    }
}
