/*
 * Runs the picture import from the stocks tab's search through to the watch-list, starting from a
 * main screen reached with a stored token. The picker's request to the system picture picker is
 * answered with a generated screenshot file; the result screen then sends the picture to OCR,
 * looks up the codes it reads on the API server, and adds the chosen stocks there. Each step is
 * checked by the current activity's name and by the requests the server recorded.
 */
package com.sina.licaishiadmin.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.android.uilib.Matisse.ui.MatisseActivity;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.start.StartHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Importing stocks from a picture, as the stocks tab's search opens it: the picked screenshot goes
 * to the OCR service (the stand-in server's answer), the codes read from it are looked up on the
 * API server, and the chosen stocks are added to the watch-list there. The result screen's scanning
 * animation is a GifDrawable (android-gif-drawable), whose decoder is native Android code: the
 * stand-in in stubs/gif-decoder (robolectric.properties) opens it as a one-frame picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StockImportByImageTest {

    private static final String STOCK_UI = "com.sina.licaishiadmin.stock.ui.";

    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        StartHarness.grantPermissions();
        StartHarness.agreedToPrivacyBefore();
        StartHarness.storeToken(StartHarness.TOKEN);
        h.launch();
        h.followNext();
    }

    @After
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    @Test
    public void stocksReadFromAPictureAreAddedToTheWatchList() throws IOException {
        h.click(R.id.tv_main_tab_stock);
        h.click(R.id.iv_circle_toolbar_search);
        h.followNext();
        assertEquals("com.sina.lcs.aquote.home.SearchStockActivity", h.currentName());
        h.click(R.id.iv_image_search);
        h.followNext();
        assertEquals(STOCK_UI + "StockImportByImageActivity", h.currentName());

        // 选择图片: the picker asks the system's picture picker, where the planner picks a screenshot
        h.click(R.id.choise_photo_btn);
        // follow returns the picker, which has asked the system for a picture through
        // startActivityForResult.
        Activity picker = h.follow();
        assertEquals(MatisseActivity.class.getName(), h.currentName());
        // receiveResult only answers a request that matches this intent, so it mirrors the action,
        // category and type the picker asked with.
        Intent toSystem = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        // The result carries the screenshot file's URI as the picked picture.
        shadowOf(picker).receiveResult(toSystem, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(screenshot())));
        h.follow();
        assertEquals(STOCK_UI + "StockResultActivity", h.currentName());

        // the two codes in the picture are found, the total-assets figure is not a code
        assertTrue("result: " + h.texts(), h.settleUntil(() -> h.texts().contains("贵州茅台") && h.texts().contains("宁德时代")));
        assertEquals(1, h.server.requests("youtu/ocrapi/generalocr").size());
        // The codes are joined with a comma after each one, trailing comma included, and the
        // total-assets figure is left out.
        assertEquals("600519,300750,", h.server.requests("apic1/findStockFromNumber").get(0).get("numbers"));

        Activity result = h.current();
        // Selecting all puts both stocks into the import count, so the button shows (2).
        h.click(R.id.result_all);
        assertTrue(h.texts().contains("一键导入(2)"));
        h.click(R.id.stock_import);
        // The result screen finishes once the add has gone through.
        assertTrue(h.settleUntil(result::isFinishing));
        Map<String, String> added = h.server.requests("app/addStock").get(0);
        // Symbols carry their market prefix, sh or sz, added by the lookup.
        assertTrue(added.toString(), added.get("symbols").contains("sh600519") && added.get("symbols").contains("sz300750"));
    }

    /** A screenshot on the phone (a JPEG). */
    private static File screenshot() throws IOException {
        // Kept under the app's external files directory; mkdirs does nothing when it already
        // exists.
        File dir = new File(StartHarness.app().getExternalFilesDir(null), "Pictures");
        dir.mkdirs();
        File file = new File(dir, "Screenshot_holdings.jpg");
        // A plain white 360x640 picture; since it holds no digits, the codes found come from the
        // OCR answer and not from these pixels.
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
