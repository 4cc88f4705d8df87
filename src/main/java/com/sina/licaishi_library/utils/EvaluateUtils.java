/*
 * Shows star-rating icons for a plan grade and a package grade on two image views. For each grade,
 * a status of "0" picks the colored small-star drawables (red for the plan, yellow for the
 * package), and any other status picks the grey variants. A grade of "0" hides that view, while
 * grades "1" to "5" make it visible with the icon of that many stars. The plan and package are
 * handled one after the other, independently, from the same model.
 */
package com.sina.licaishi_library.utils;

import android.view.View;
import android.widget.ImageView;

import com.sina.licaishi_library.R;
import com.sina.licaishilibrary.model.MGrageInfoModel;

public class EvaluateUtils {

    /**
     * 根据评级信息设置计划和套餐的星级图标
     *
     * @param item     用户当前状态
     * @param imageView 需要设置图片的imageview
     * @param imageViewpkg 需要设置图片的imageviewpkg
     */
    public static void setPlannerEvaluateStarIcon(MGrageInfoModel item, ImageView imageView, ImageView imageViewpkg) {
        // With no model, both icons are hidden; imageViewpkg is optional and skipped when null.
        if (item == null){
            imageView.setVisibility(View.GONE);
            if (imageViewpkg != null){
                imageViewpkg.setVisibility(View.GONE);
            }
            return;
        }
        // Plan status "0" selects the red star set; equals is called on the literal, so a null
        // status falls into the grey branch.
        if ("0".equals(item.getGrade_plan_status())) {
            if ("0".equals(item.getGrade_plan())) {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    // Grade strings outside "1" to "5" match no case, so the view is shown but
                    // keeps whatever image it already had.
                    switch (item.getGrade_plan()) {
                        case "1":
                            imageView.setImageResource(R.drawable.grade_redstar_small_one);
                            break;
                        case "2":
                            imageView.setImageResource(R.drawable.grade_redstar_small_two);
                            break;
                        case "3":
                            imageView.setImageResource(R.drawable.grade_redstar_small_three);
                            break;
                        case "4":
                            imageView.setImageResource(R.drawable.grade_redstar_small_four);
                            break;
                        case "5":
                            imageView.setImageResource(R.drawable.grade_redstar_small_five);
                            break;
                    }
                }
            }
        } else {
            //grey start
            if ("0".equals(item.getGrade_plan())) {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                // Grey-background plan stars with red fill use the same star count as the red
                // branch; for example, "3" gives the three-star grey-red drawable.
                imageView.setVisibility(View.VISIBLE);
                switch (item.getGrade_plan()) {
                    case "1":
                        imageView.setImageResource(R.drawable.grade_greystar_red_small_one);
                        break;
                    case "2":
                        imageView.setImageResource(R.drawable.grade_greystar_red_small_two);
                        break;
                    case "3":
                        imageView.setImageResource(R.drawable.grade_greystar_red_small_three);
                        break;
                    case "4":
                        imageView.setImageResource(R.drawable.grade_greystar_red_small_four);
                        break;
                    case "5":
                        imageView.setImageResource(R.drawable.grade_greystar_red_small_five);
                        break;
                }
            }
        }

        // The package rating is evaluated separately from the plan rating; status "0" selects the
        // yellow star set, and any other status, including null, selects the grey one.
        if ("0".equals(item.getGrade_pkg_status())) {
            if ("0".equals(item.getGrade_pkg())) {
                if (imageViewpkg != null) {
                    imageViewpkg.setVisibility(View.GONE);
                }
            } else {
                if (imageViewpkg != null) {
                    imageViewpkg.setVisibility(View.VISIBLE);
                    // Grades "1" to "5" map to the yellow drawable with that many stars; for
                    // example, "5" gives grade_yellowstar_small_five.
                    switch (item.getGrade_pkg()) {
                        case "1":
                            imageViewpkg.setImageResource(R.drawable.grade_yellowstar_small_one);
                            break;
                        case "2":
                            imageViewpkg.setImageResource(R.drawable.grade_yellowstar_small_two);
                            break;
                        case "3":
                            imageViewpkg.setImageResource(R.drawable.grade_yellowstar_small_three);
                            break;
                        case "4":
                            imageViewpkg.setImageResource(R.drawable.grade_yellowstar_small_four);
                            break;
                        case "5":
                            imageViewpkg.setImageResource(R.drawable.grade_yellowstar_small_five);
                            break;

                    }
                }
            }

        } else {
            //grey start
            if ("0".equals(item.getGrade_pkg())) {
                // Grade "0" hides the package icon even when the status is not "0", matching the
                // plan handling above.
                if (imageViewpkg != null) {
                    imageViewpkg.setVisibility(View.GONE);
                }
            } else {
                if (imageViewpkg != null) {
                    imageViewpkg.setVisibility(View.VISIBLE);
                    // Grey package stars use their own grey drawables, distinct from the grey-red
                    // set used for the plan.
                    switch (item.getGrade_pkg()) {
                        case "1":
                            imageViewpkg.setImageResource(R.drawable.grade_greystar_small_one);
                            break;
                        case "2":
                            imageViewpkg.setImageResource(R.drawable.grade_greystar_small_two);
                            break;
                        case "3":
                            imageViewpkg.setImageResource(R.drawable.grade_greystar_small_three);
                            break;
                        case "4":
                            imageViewpkg.setImageResource(R.drawable.grade_greystar_small_four);
                            break;
                        case "5":
                            imageViewpkg.setImageResource(R.drawable.grade_greystar_small_five);
                            break;
                    }
                }
            }
        }
    }
}
