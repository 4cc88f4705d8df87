// Stand-in for the app's video player library (com.sina.lcs.playerlibrary), which can't be had:
// one video of a list, as the list's title click reports it.
package com.sina.lcs.playerlibrary.provider;

import com.sina.lcs.playerlibrary.entity.DataSource;

public class VideoData extends DataSource {
    public VideoData(String data) {
        super(data);
    }
}
