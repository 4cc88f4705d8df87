package com.sina.licaishi.commonuilib.ninegridview.preview;

import android.app.Activity;
import android.content.Intent;

import com.sina.licaishi.commonuilib.ninegridview.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens {@link ImagePreviewActivity} on pictures known only by their URLs (a web page's pictures).
 */
public class NavPrevieImageHelper {

    public static void navPreImageAction(Activity activity, List<String> urls, int index) {
        ArrayList<ImageInfo> infos = new ArrayList<>();
        for (String url : urls) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(url);
            info.setBigImageUrl(url);
            infos.add(info);
        }
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMAGE_INFO, infos);
        intent.putExtra(ImagePreviewActivity.CURRENT_ITEM, index);
        activity.startActivity(intent);
    }
}
