/*
 * Contract between LiveNoticeActivity2 and its presenter: the view only shows a day, and the
 * presenter owns the day, the picker and the sending.
 */
package com.sina.licaishicircle.sections.notice.notice;

/**
 * View and presenter of the live-notice screen: the user picks the day of the live and writes
 * its text.
 */
public interface LiveNoticeContract {

    interface View {
        /** Shows the picked day. */
        void setTime(String time);
    }

    interface Presenter {
        /** Publishes a new notice with this text on the picked day. */
        void submit(String content);

        /** Changes the notice noticeId to this text and day. */
        void submit_merge(String content, String noticeId);

        /** Starts from today. */
        void initTime();

        /** Starts from the day of dateStr ("yyyy-MM-dd HH:mm:ss"). */
        void initTime(String dateStr);

        /**
         * LiveNoticeActivity2 calls this when its time row is tapped.
         */
        void showTimePicker();
    }
}
