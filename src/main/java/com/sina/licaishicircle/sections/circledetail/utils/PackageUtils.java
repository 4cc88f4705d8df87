/*
 * Turns a package list into filter items for a popup list and reports the result through
 * PkgFilterListener. If there is data, the list starts with a "全部" item with id "-1", followed by
 * each package whose status is 0. If the input is null or empty, or no package has status 0,
 * showEmpty gets the empty-package hint. Otherwise showPackage gets the items.
 */
package com.sina.licaishicircle.sections.circledetail.utils;

import com.android.uilib.recyclerviewPopupWindow.Item;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MPackageBaseModel;
import com.sina.licaishicircle.model.VMPkgModel;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
    public static void setPkgList(VMPkgModel vmPackages, PkgFilterListener listener) {
        if (vmPackages == null || vmPackages.data == null || vmPackages.data.isEmpty()) {
            listener.showEmpty(R.string.tv_empty_package_hint);
        } else {
            List<Item> data = new ArrayList<>();
            Item item = new Item("-1", "全部", true);
            data.add(item);
            for (MPackageBaseModel mPackageBaseModel : vmPackages.data) {
                if (mPackageBaseModel.status == 0) {
                    Item item1 = new Item(mPackageBaseModel.id, mPackageBaseModel.title, false);
                    data.add(item1);
                }
            }
            // A size of 1 means only the leading item is present. For example, packages with
            // statuses 1 and 2 give size 1.
            if (data.size() == 1) {
                listener.showEmpty(R.string.tv_empty_package_hint);
            } else {
                listener.showPackage(data);
            }
        }
    }

    public interface PkgFilterListener {
        void showEmpty(int hintInt);

        void showPackage(List<Item> data);
    }
}
