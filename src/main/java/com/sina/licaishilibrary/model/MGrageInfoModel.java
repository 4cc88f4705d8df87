/*
 * Holds grade values, their statuses and percent titles for two areas, plan and pkg, as raw
 * Strings with plain getters and setters and no derived values.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MGrageInfoModel implements Serializable {

    /**
     * Fixed stream identifier for Java serialization; keeping it unchanged lets stored instances
     * still be read after compatible field changes.
     */
    private static final long serialVersionUID = 1250160235054637L;
    /**
     * Each grade value sits beside its status and percent title, but no method here keeps them in
     * step: setting grade_plan leaves grade_plan_status and plan_grade_percent_title as they were.
     */
    private String grade_plan;
    private String grade_plan_status;
    private String grade_pkg;
    private String grade_pkg_status;
    private String pkg_grade_percent_title;
    private String plan_grade_percent_title;

    public String getPlan_grade_percent_title() {
        return plan_grade_percent_title;
    }

    public void setPlan_grade_percent_title(String plan_grade_percent_title) {
        this.plan_grade_percent_title = plan_grade_percent_title;
    }

    public String getPkg_grade_percent_title() {
        return pkg_grade_percent_title;
    }

    public void setPkg_grade_percent_title(String pkg_grade_percent_title) {
        this.pkg_grade_percent_title = pkg_grade_percent_title;
    }



    public String getGrade_plan() {
        return grade_plan;
    }

    public void setGrade_plan(String grade_plan) {
        this.grade_plan = grade_plan;
    }

    public String getGrade_plan_status() {
        return grade_plan_status;
    }

    public void setGrade_plan_status(String grade_plan_status) {
        this.grade_plan_status = grade_plan_status;
    }

    public String getGrade_pkg() {
        return grade_pkg;
    }

    public void setGrade_pkg(String grade_pkg) {
        this.grade_pkg = grade_pkg;
    }

    public String getGrade_pkg_status() {
        return grade_pkg_status;
    }

    public void setGrade_pkg_status(String grade_pkg_status) {
        this.grade_pkg_status = grade_pkg_status;
    }
}
