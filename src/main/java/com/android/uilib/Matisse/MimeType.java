/*
 * Each constant carries its MIME string, which toString returns and SelectionCreator.forResult
 * passes on. of builds an EnumSet, so duplicates collapse and iteration follows declaration order.
 */
package com.android.uilib.Matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * The picture types the picker can be limited to.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    private final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
