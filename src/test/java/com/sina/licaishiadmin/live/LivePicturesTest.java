/*
 * Opens the live add-picture screen as the streaming tools would, answers the Matisse picker with
 * two files, and checks the result. The files must land in LCSApp.userLivePicList in pick order
 * with their sizes, fill the ViewPager one per page, and open in the large viewer. setUp marks the
 * stream started on the StreamingManager singleton, and tearDown destroys it so the running state
 * does not carry into other tests.
 */
package com.sina.licaishiadmin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.uilib.Matisse.ui.MatisseActivity;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishiadmin.util.ActivityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * During a screen-record live the planner adds pictures: the picker returns the phone's pictures as
 * readable files, the add screen shows them, and tapping one opens it full size.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePicturesTest {

    /**
     * Prefix compared with the fully qualified names from h.currentName().
     */
    private static final String ACTIVITY = "com.sina.licaishiadmin.live.ui.activity.";

    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        StartHarness.grantPermissions();
        // the stream is running (as the stock tab marks it once the push is confirmed)
        StreamingManager.INSTANCE.notifyStarted();
    }

    @After
    public void tearDown() {
        // Runs before h.close() so the singleton's started state from setUp is reset even if
        // closing the harness throws.
        StreamingManager.INSTANCE.destroy(null);
        if (h != null) {
            h.close();
        }
    }

    @Test
    public void pickedPicturesAreShownAndOpenFullSize() throws IOException {
        // the streaming tool window's picture button
        ActivityUtils.turn2PicListActivity(StartHarness.app());
        // turn2PicListActivity only starts the activity on the app context; h.start takes the
        // recorded intent and makes it the harness's current screen.
        Activity addPic = h.start(shadowOf(StartHarness.app()).getNextStartedActivity());
        assertEquals(ACTIVITY + "LiveAddPicActivity", h.currentName());
        // with no pictures yet the picker opens at once, and it asks the system's picture picker
        Activity picker = h.follow();
        assertEquals(MatisseActivity.class.getName(), h.currentName());
        Intent toSystem = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");

        // the planner picks two pictures there
        Uri first = Uri.fromFile(photo("IMG_0011.jpg", 3));
        Uri second = Uri.fromFile(photo("IMG_0012.jpg", 2));
        ClipData clip = ClipData.newRawUri("", first);
        clip.addItem(new ClipData.Item(second));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(toSystem, Activity.RESULT_OK, picked);
        // The picker finishes as soon as the system result arrives, before the add screen is
        // resumed.
        assertTrue(picker.isFinishing());

        // back on the add screen with the picker's result
        h.follow();
        assertEquals(ACTIVITY + "LiveAddPicActivity", h.currentName());

        // the two pictures are files the app can read, shown one per page
        assertEquals(2, LCSApp.userLivePicList.size());
        // The stored paths name files whose lengths equal the bytes written, so the list holds
        // readable files carrying the picked content.
        assertEquals(3, new File(LCSApp.userLivePicList.get(0)).length());
        assertEquals(2, new File(LCSApp.userLivePicList.get(1)).length());
        ViewPager pages = addPic.findViewById(R.id.lcs_add_pic_pics_max);
        assertEquals(2, pages.getAdapter().getCount());
        // The counter reads current page over total: page 1 of 2.
        assertEquals("1/2", ((TextView) addPic.findViewById(R.id.live_add_max_item_tv)).getText().toString());

        h.click(R.id.live_add_max_item_iv);
        h.follow();
        assertEquals(ACTIVITY + "LivePicBigActivity", h.currentName());
        // the viewer opens on the tapped (first) picture
        ViewPager big = h.current().findViewById(R.id.live_pic_big_vp);
        // Index 0 is the tapped first picture, and a child count above zero shows a page was
        // actually built.
        assertEquals(0, big.getCurrentItem());
        assertTrue(big.getChildCount() > 0);
    }

    /** A picture on the phone, of this many bytes. */
    private static File photo(String name, int size) throws IOException {
        // Same helper as the home tests: size zero bytes under the app's DCIM folder, overwriting
        // any earlier file.
        File dir = new File(StartHarness.app().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
