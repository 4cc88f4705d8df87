/*
 * Pairs the circle message list's view with its presenter. The presenter starts from a circle id
 * and context, and the view takes first-load messages with settings, newer messages, older
 * history, single incoming messages and refresh state.
 */
package com.sina.licaishicircle.sections.circledetail.presenter;

import android.app.Activity;
import android.content.Context;

import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.MCircleMSGModel;

import java.util.List;

public interface CircleDetailListContract {
    interface View extends BaseView<Presenter> {
        void showFirstLoadData(List<MCircleMSGModel> list, CircleSettingWrapperModel settingModel);

        /**
         * Lets the presenter read the messages the view already holds.
         */
        List<MCircleMSGModel> getMsgList();

        void firstLoadFailed(String statusDesc);

        void showNewestMSG(List<MCircleMSGModel> list);

        void showMoreHistory(List<MCircleMSGModel> list);

        //try receive new MSG
        void receivedNewestMsg(MCircleMSGModel msgModel);

        Activity getActivity();

        void setRefreshing(boolean b);
    }

    interface Presenter extends BasePresenter {
        void start(String circle_id, Context context);
    }

    /**
     * A one-method callback that hands back a single result of type T.
     */
    interface OnResultCallback<T> {
        void onResult(T data);
    }

}
