package com.sina.licaishiadmin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sina.licaishiadmin.model.MViewDraftModel;
import com.sina.licaishiadmin.service.UploadIntentService;
import com.sina.licaishiadmin.start.StartHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * A video viewpoint draft handed to the upload service: the service asks the API server where to
 * upload, sends the video file there and publishes the viewpoint with the video's address.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {

    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        StartHarness.storeToken(StartHarness.TOKEN);
    }

    @After
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    @Test
    public void videoIsUploadedAndViewpointPublished() throws Exception {
        File video = new File(StartHarness.app().getCacheDir(), "lesson.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[5000]);
        }
        MViewDraftModel draft = new MViewDraftModel();
        draft.v_id = 7;
        draft.title = "三分钟看懂市盈率";
        draft.public_viewpoint = "市盈率怎么看";
        draft.video_name = "lesson.mp4";
        draft.video_url = video.getAbsolutePath();
        draft.file_size = String.valueOf(video.length());

        Intent intent = new Intent(StartHarness.app(), UploadIntentService.class)
                .setAction("com.sina.licaishi.uploadVideo")
                .putExtra("viewpointModel", draft);
        Robolectric.buildService(UploadIntentService.class, intent).create().startCommand(0, 1);

        assertTrue(h.settleUntil(() -> !h.server.posts("admin2/apic1/saveView").isEmpty()));
        assertEquals("lesson.mp4", h.server.requests("admin2/apic1/getVideoUploadUrl").get(0).get("file_name"));
        Map<String, String> upload = h.server.posts("admin2/apic1/uploadFile2").get(0);
        assertTrue("the file went up with the form", Integer.parseInt(upload.get("size")) > 5000);
        Map<String, String> saved = h.server.posts("admin2/apic1/saveView").get(0);
        assertEquals("三分钟看懂市盈率", saved.get("title"));
        assertEquals("publish", saved.get("sbt_type"));
        assertEquals("https://video.stock.example/media/v5001.mp4", saved.get("media_url"));
    }
}
