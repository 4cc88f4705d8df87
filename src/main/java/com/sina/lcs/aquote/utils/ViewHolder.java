/*
 * Caches a row's child views in a SparseArray stored as the row's tag, so repeated lookups of an
 * id skip findViewById. The row's tag must be unset or already hold such an array.
 */
package com.sina.lcs.aquote.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolderMap = (SparseArray<View>) view.getTag();
        if (viewHolderMap != null) {
            View childView = viewHolderMap.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolderMap.put(id, childView);
            }
            return (T) childView;
        } else {
            viewHolderMap = new SparseArray<>();
            view.setTag(viewHolderMap);
            // After the new map is attached, the repeated call takes the lookup branch above.
            return get(view, id);
        }
    }
}
