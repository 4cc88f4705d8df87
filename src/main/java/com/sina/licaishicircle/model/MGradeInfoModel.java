/*
 * Grade data for plans and packages, each a grade value paired with a status, kept in private int
 * fields behind plain getters and setters.
 */
package com.sina.licaishicircle.model;

public class MGradeInfoModel extends MBaseModel {
    /**
     * A missing JSON key leaves these at 0, so a grade of 0 cannot be told apart from an absent
     * grade.
     */
    private int grade_plan;
    private int grade_plan_status;
    private int grade_pkg;
    private int grade_pkg_status;

    public int getGrade_plan() {
        return grade_plan;
    }

    public void setGrade_plan(int grade_plan) {
        this.grade_plan = grade_plan;
    }

    public int getGrade_plan_status() {
        return grade_plan_status;
    }

    public void setGrade_plan_status(int grade_plan_status) {
        this.grade_plan_status = grade_plan_status;
    }

    public int getGrade_pkg() {
        return grade_pkg;
    }

    public void setGrade_pkg(int grade_pkg) {
        this.grade_pkg = grade_pkg;
    }

    public int getGrade_pkg_status() {
        return grade_pkg_status;
    }

    public void setGrade_pkg_status(int grade_pkg_status) {
        this.grade_pkg_status = grade_pkg_status;
    }
}
