/*
 * Posts a video viewpoint straight to the server over HTTP, then hosts LcsPageVideoFragment in a
 * bare FragmentActivity, waits for its list, checks the pinned first row and plays that row inline
 * through AssistPlayer. The player is reached through AssistPlayer.get() rather than through the
 * harness, so tearDown destroys it before closing the harness, and no playback carries into
 * another test.
 */
package com.sina.licaishiadmin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.start.StartHarness;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A planner's video list loaded from the stand-in API server; tapping a video plays it inline.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
    }

    @After
    public void tearDown() {
        AssistPlayer.get().destroy();
        if (h != null) {
            h.close();
        }
    }

    /** A video uploaded (published as a video viewpoint) is listed under the pinned one, which stays first. */
    @Test
    public void videoListLoadsFromServerAndPlaysInline() throws Exception {
        // The upload goes through a raw HTTP form POST, not through the app, so the video exists
        // on the server before the fragment asks for the list.
        HttpURLConnection upload = (HttpURLConnection) new URL(h.server.host() + "/admin2/apic1/saveView").openConnection();
        upload.setDoOutput(true);
        // The title is URL-encoded as UTF-8 so that its Chinese characters survive the form body;
        // type=3 and sbt_type=publish are sent as the app's publish would send them.
        upload.getOutputStream().write(("title=" + URLEncoder.encode("周末复盘：北向资金流向", "UTF-8")
                + "&type=3&sbt_type=publish&media_url=https://video.stock.example/media/v90001.mp4").getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request and waits for it; 200 shows that the server
        // took the viewpoint.
        assertEquals(200, upload.getResponseCode());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LcsPageVideoFragment fragment = new LcsPageVideoFragment();
        fragment.setPuid("1001", "1");
        // commitNow attaches the fragment at once, so findViewById can reach its RecyclerView.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // two videos from the server and the uploaded one, then the footer
        assertTrue(h.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        // One more settle lays out the rows, so the layout manager can return the view at position
        // 0.
        h.settle();
        View firstRow = list.getLayoutManager().findViewByPosition(0);
        assertEquals("三分钟看懂市盈率", ((TextView) firstRow.findViewById(R.id.tv_video_text)).getText().toString());
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.tv_top).getVisibility());
        // the cover that doesn't load shows its placeholder, not a blank box
        assertNotNull(((ImageView) firstRow.findViewById(R.id.albumImage)).getDrawable());

        firstRow.findViewById(R.id.album_layout).performClick();
        // Playback starts asynchronously, so the test polls the player's state instead of checking
        // it right after the click.
        assertTrue(h.settleUntil(() -> AssistPlayer.get().getState() == com.sina.lcs.playerlibrary.widget.BaseVideoView.STATE_PLAYING));
        assertEquals("https://video.stock.example/media/v901.mp4?Expires=4102444800&sig=standin",
                AssistPlayer.get().getDataSource().getData());
        ViewGroup box = firstRow.findViewById(R.id.layoutContainer);
        // One child in the row's layoutContainer shows that the player's view was placed there.
        assertEquals("the player renders in the row's video box", 1, box.getChildCount());

        // Scrolling to position 1 makes sure the second row is laid out before the layout manager
        // is asked for it.
        list.scrollToPosition(1);
        h.settle();
        View secondRow = list.getLayoutManager().findViewByPosition(1);
        assertEquals("周末复盘：北向资金流向", ((TextView) secondRow.findViewById(R.id.tv_video_text)).getText().toString());
        assertEquals(View.GONE, secondRow.findViewById(R.id.tv_top).getVisibility());
    }
}
