/*
 * Builds the package filter list from a model response and reports either that list or an
 * empty-state string to the listener. A leading "-1" entry, marked selected, comes first. After
 * it, only packages with status 0 are kept.
 */
package com.sina.licaishiadmin.util;

import com.android.uilib.recyclerviewPopupWindow.Item;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.VMPkgModel;
import com.sina.licaishilibrary.model.MPkgBaseModel;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
    public static void setPkgList(VMPkgModel vmPkgModel, PkgFilterListener pkgFilterListener){

        if (vmPkgModel == null || vmPkgModel.data == null || vmPkgModel.data.isEmpty()) {
            pkgFilterListener.showEmpty(R.string.tv_empty_package_hint);
            return;
        }

        List<Item> pkgIdAndTitles = new ArrayList<>();
        pkgIdAndTitles.add(new Item("-1","全部",true));
        for (MPkgBaseModel bean : vmPkgModel.data) {
            if (bean.getStatus() ==  0) {
                pkgIdAndTitles.add(new Item(bean.getId(), bean.getTitle(),false));
            }
        }
        // A size of 1 means only the leading entry was added, so no package had status 0.
        if (pkgIdAndTitles.size() == 1) {
            pkgFilterListener.showEmpty(R.string.tv_empty_package_hint);
        } else {
            pkgFilterListener.showPackage(pkgIdAndTitles);
        }
    }

    public interface PkgFilterListener {
        void showPackage(List<Item> list);
        void showEmpty(int resId);
    }
}
