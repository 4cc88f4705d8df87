/*
 * Presenter for a circle chat screen. It loads the first page of messages and the circle settings
 * in one batch request, then handles fetches of older history and newest messages, pushed messages
 * and local sends. Server lists pass through addTimeModel, which inserts time-divider messages
 * wherever the timestamp jumps by more than 60. mAllMessageList holds the unfiltered conversation:
 * history is prepended to it and new or sent messages are appended, so filterCommentList can
 * rebuild the manager-only view from it. Identifiers of locally sent messages are remembered so
 * that a pushed copy is dropped, and failed sends are kept in mFailedRequest by identifier.
 */
package com.sina.licaishicircle.sections.circledetail.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.model.MCircleReplyModel;
import com.sina.licaishicircle.model.MPackageBaseModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailItemManager;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.MCommonUserModel;
import com.sina.licaishilibrary.model.MCourseModel;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MSilkModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.net.LCSLoadingAccessory;
import com.sina.licaishilibrary.net.LCSNetRequest;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.widget.UILImageLoader;
import com.sina.licaishilibrary.ui.widget.UILPauseOnScrollListener;
import com.pelrezo.framework.finalteam.CoreConfig;
import com.pelrezo.framework.finalteam.FunctionConfig;
import com.pelrezo.framework.finalteam.GalleryFinal;
import com.pelrezo.framework.finalteam.ThemeConfig;
import com.pelrezo.framework.network.net.batchrequest.BatchRequest;
import com.pelrezo.framework.util.GuavaUtils;
import com.pelrezo.framework.util.SharedPreferencesUtil;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleDetailListPresenter implements CircleDetailListContract.Presenter {
    private final CircleDetailListContract.View mCircleDetailListView;
    /**
     * Unfiltered conversation in display order, time dividers included. It is replaced on first
     * load, then grown by updateAllMessage and read by filterCommentList, updateComment and
     * deleteComment.
     */
    List<MCircleMSGModel> mAllMessageList = new ArrayList<>();
    /**
     * Comment id used as reply_id by sendCircleComment, but only when the text still contains
     * mReply_cmn_tip. A finished reply send resets it to "0".
     */
    public String mReply_cmn_id = "";

    /**
     * Reply prefix that sendCircleComment strips, with its spaces removed, from the content before
     * sending.
     */
    public String mReply_cmn_tip = "";
    /**
     * Makes initGalleryFinal run its setup once per presenter, even though start may be called
     * again.
     */
    private boolean isLoaded;

    /**
     * Message types that take part in divider logic. addTimeModel passes any other type through
     * without comparing or moving the reference timestamp.
     */
    private List<String> supportedTypes = Arrays.asList("LCSG:IM:TIME",
            "LCSG:IM:TXT",
            "LCSG:IM:REWARD",
            "LCSG:IM:PLAN",
            "LCSG:IM:IMG",
            "LCSG:IM:VOICE",
            "LCSG:IM:VIEW",
            "LCSG:IM:PKG",
            "LCSG:IM:ASK",
            "LCSG:IM:PLANNER",
            "LCSG:IM:TOPIC",
            "LCSG:IM:VIDEO",
            "LCSG:IM:COURSE",
            "LCSG:IM:SILK",
            "LCSG:IM:SILK_DETAIL",
            "LCSG:IM:DYNAMIC");


    /**
     * Failed send requests keyed by the local message identifier. onFail adds them and a later
     * success with the same identifier removes them. getFailedRequest exposes the map.
     */
    private Map<String, Object> mFailedRequest = new HashMap<>();
    /**
     * Identifiers of messages sent by this client, appended on each sendCircleComment call and
     * never removed. hasRepeatMessage checks pushed messages against this list.
     */
    private List<String> ownSendMsgIdentifys = new ArrayList<>();

    public CircleDetailListPresenter(CircleDetailListContract.View circleDetailListView) {
        mCircleDetailListView = GuavaUtils.checkNotNull(circleDetailListView,
                "circleDetailListView cannot be null!");
    }

    @Override
    public void start(String circle_id, Context context) {
        // The request runs with the base app context, while the loading indicator and the gallery
        // setup use the view's activity.
        loadData(circle_id, ModuleProtocolUtils.getBaseApp(context));
        initGalleryFinal();
    }

    private void initGalleryFinal() {
        // The flag is set before the try block, so a setup that throws is not retried.
        if (isLoaded) return;
        isLoaded = true;
        // The picker is preview-only: camera, edit, crop, forced crop and rotate are all switched
        // off.
        try {
            ThemeConfig theme = ThemeConfig.TEAL;
            //配置功能
            FunctionConfig functionConfig = new FunctionConfig.Builder()
                    .setEnableCamera(false)// 是否开启拍照
                    .setEnableEdit(false)// 是否开启编辑功能
                    .setEnableCrop(false) // 是否开启剪切功能
                    .setForceCrop(false)//是否开启强制剪切
                    .setEnableRotate(false)// 是否开启旋转功能
                    .setEnablePreview(true) // 是否开启预览功能
                    .build();

            //配置imageloader
            UILImageLoader imageloader = new UILImageLoader();

            CoreConfig coreConfig = new CoreConfig.Builder(mCircleDetailListView.getActivity(), imageloader, theme)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(new UILPauseOnScrollListener(false, true))
                    .build();
            // Any exception while building or applying the config is printed and swallowed.
            GalleryFinal.init(coreConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the comment list (no manager filter, start and end time "0") and the circle info as
     * one BatchRequest with a loading accessory. onSuccess therefore sees both results together,
     * and onFail reports the message of the failed request.
     */
    private void loadData(String circle_id, final Context context) {
        try {
            // The cache key joins uid, circle id and a suffix. For uid "u1" and circle "c9" it is
            // "u1c9presenter_circleCommentList".
            String presenter_api = ModuleProtocolUtils.getUID(context) + circle_id + "presenter_circleCommentList";
            final LCSNetRequest<List<MCircleMSGModel>> commentListRequest = CircleApis.getCommentList(context, circle_id, false, "0", "0");
            commentListRequest.setCacheResult(false, presenter_api);
            String presenter_info = ModuleProtocolUtils.getUID(context) + circle_id + "presenter_circleInfo";
            final LCSNetRequest<CircleSettingWrapperModel> circleInfoRequest = CircleApis.getCircleInfo(context, circle_id);
            circleInfoRequest.setCacheResult(false, presenter_info);
            BatchRequest batchRequest = new BatchRequest(context,
                    new LCSNetRequest[]{commentListRequest, circleInfoRequest});
            batchRequest.installAccessory(new LCSLoadingAccessory(mCircleDetailListView.getActivity()));
            batchRequest.request(new BatchRequest.OnBatchRequestCallback() {
                @Override
                public void onSuccess(BatchRequest request) {
                    try {
                        List<MCircleMSGModel> dataObject = commentListRequest.getDataObject();
                        final CircleSettingWrapperModel circleSetting = circleInfoRequest.getDataObject();

                        // Admins get the tip message once. The preference defaults to true and is
                        // cleared as soon as the tip is added. The tip goes to the front of the
                        // list, or forms the whole list when the server returned none.
                        boolean isShow = (boolean) SharedPreferencesUtil.getParam(context, "isShowCircleSisterTip", true);
                        if (ModuleProtocolUtils.isAdminUser(context) && isShow) {
                            SharedPreferencesUtil.setParam(context, "isShowCircleSisterTip", false);

                            if (dataObject == null) {
                                dataObject = new ArrayList<>();
                                dataObject.add(createSisiterMsgModel());
                            } else if (dataObject != null) {

                                dataObject.add(0, createSisiterMsgModel());
                            }

                        }
//                        对添加私密圈按钮状态设置
                        if (circleSetting != null) {
                            // The gift button and online label are set only for app source 1. A
                            // partner_id of 18 hides the gift button and any other value shows it.
                            if (circleSetting.planner_info != null && ModuleProtocolUtils.getAppSource(context) == 1) {
                                if (circleSetting.planner_info.partner_id == 18) {
                                    setGiftButton(false, context, circleSetting.planner_info.is_online);

                                } else {
                                    setGiftButton(true, context, circleSetting.planner_info.is_online);
                                }

                            }

                            // Dividers are added only when settings arrived and the list is
                            // non-empty. Otherwise the raw list, possibly null, is stored and
                            // shown.
                            if (dataObject != null && !dataObject.isEmpty()) {
                                dataObject = addTimeModel(dataObject);
                            }
                        }
                        // Replaces the whole cached conversation, so later filtering and updates
                        // start from this first page.
                        mAllMessageList = dataObject;
                        if (circleSetting.circle_info!=null) {
                            // Passes the circle id to the shared CircleDetailItemManager instance
                            // from the viewholder package.
                            CircleDetailItemManager.getInstance().setCircle_id(circleSetting.circle_info.circle_id);
                        }
                        mCircleDetailListView.showFirstLoadData(dataObject, circleSetting);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(BatchRequest request) {
                    try {
                        // Shows the error message of the batch's failed request; any exception
                        // while reading it is printed.
                        mCircleDetailListView.firstLoadFailed(request.getFailedRequest().getError().getErrorMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the context is a CircleActivity. An is_online value of 1 shows the "在线"
     * label; any other value hides it.
     */
    private void setGiftButton(boolean show, Context context, int isonline) {
        if (context instanceof CircleActivity) {
            ((CircleActivity) context).mInputLayout.setGiftButtonShow(show);
            if (isonline==1) {
                ((CircleActivity) context).tv_isonline.setVisibility(View.VISIBLE);
                ((CircleActivity) context).tv_isonline.setText("在线");
            }else{
                ((CircleActivity) context).tv_isonline.setVisibility(View.GONE);

            }
        }
    }


    /**
     * 创建本地新增消息model
     */
    public MCircleMSGModel createLocalMsgModel(List<MCircleMSGModel> list, Context context, String msg_type, String content, String identifier,String localMediaUrl, Object model) {
        // Builds the optimistic copy of a message being sent: marked as self (1), uploadingState
        // 1, with the local media path and, when available, the user's name, image and uid.
        MCircleMSGModel mcircleMSGModel = new MCircleMSGModel();

        mcircleMSGModel.msg_type = msg_type;

        MCommonUserModel userInfo = ModuleProtocolUtils.getUserInfo(context);
        if (userInfo != null) {

            mcircleMSGModel.setName(userInfo.getName());
            mcircleMSGModel.setImage(userInfo.getImage());
            mcircleMSGModel.setUid(userInfo.getUid());
        }
        mcircleMSGModel.isSelfMsgInt = 1;
        //本地图片，用于上传图片的Url
        mcircleMSGModel.localMediaUrl =localMediaUrl;

        // U_type is "2" for admin users and "1" otherwise.
        mcircleMSGModel.setU_type(ModuleProtocolUtils.isAdminUser(context) ? "2" : "1");

        mcircleMSGModel.setContent(content);

        // Borrows the last message's c_time. On a null or empty list, c_time stays unset.
        if (list != null && list.size() > 0) {
            mcircleMSGModel.setC_time(list.get(list.size() - 1).getC_time());
        }

        mcircleMSGModel.uploadingState = 1;
        // The identifier links this placeholder to its send: sendCircleComment's onFail stores the
        // failure under it, and onSuccess removes the entry using the server copy's identifier.
        mcircleMSGModel.identifier = identifier;

        // Each attachment type is checked on its own. Plan and view models are wrapped in their
        // list-item classes, packages go through createPkgModel, and ask, silk and course models
        // are stored as given. A model matching none of these adds no attachment.
        if (model instanceof MPlanBaseModel) {
            MPlanerModel plan = new MPlanerModel((MPlanBaseModel) model);
            mcircleMSGModel.setDiscussion_plan(plan);
        }
        if (model instanceof MAskModel) {
            mcircleMSGModel.setDiscussion_ask((MAskModel) model);
        }
        if (model instanceof MPackageBaseModel) {

            mcircleMSGModel.setDiscussion_package(MPackageBaseModel.createPkgModel((MPackageBaseModel) model));
        }
        if (model instanceof MViewBaseModel) {
            MViewModel pkgModel = new MViewModel((MViewBaseModel) model);
            mcircleMSGModel.setDiscussion_view(pkgModel);
        }
        if (model instanceof MSilkModel) {
            mcircleMSGModel.setDiscussion_silk((MSilkModel) model);
        }
        if (model instanceof MCourseModel) {
            mcircleMSGModel.setDiscussion_course((MCourseModel) model);
        }
        return mcircleMSGModel;
    }


    /**
     * 理财小妹消息model
     */
    private MCircleMSGModel createSisiterMsgModel() {
        // Local-only text message shown as from another sender (isSelfMsgInt 0), with no uid, time
        // or identifier. Its text is a string resource read through the view's activity.
        MCircleMSGModel mcircleMSGModel = new MCircleMSGModel();

        mcircleMSGModel.msg_type = "LCSG:IM:TXT";

        mcircleMSGModel.setName("理财小妹");
        mcircleMSGModel.isSelfMsgInt = 0;

        mcircleMSGModel.setContent(mCircleDetailListView.getActivity().getString(R.string.lcs_circle_detail_item_sister_tip));
        return mcircleMSGModel;
    }

    private List<MCircleMSGModel> addTimeModel(List<MCircleMSGModel> messageList) {
        // A reference of 0 makes the first message's own timestamp the reference, so no divider
        // comes before it.
        return addTimeModel(messageList, 0);
    }

    /**
     * 添加时间消息
     *
     * @param timeStamp   上一条的时间截
     */
    private List<MCircleMSGModel> addTimeModel(List<MCircleMSGModel> messageList, long timeStamp) {
        // Null or empty input is returned unchanged; otherwise a new list is built, so callers
        // must use the return value.
        if (messageList == null) {
            return messageList;
        }

        if (messageList.size() == 0) {

            return messageList;
        }

        List<MCircleMSGModel> timeModelList = new ArrayList<>();

        try {

            // A caller that passes a real previous timestamp gets a divider before the first
            // message when that message is more than 60 newer.
            if (timeStamp == 0) {
                timeStamp = messageList.get(0).getTimeStamp();
            }
            for (MCircleMSGModel model : messageList) {

//                如果不是有效类型就直接添加
                if (!supportedTypes.contains(model.getMsg_type())) {
                    timeModelList.add(model);
                    continue;
                }
                long timeStamp2 = model.getTimeStamp();
                // Example: with reference 1000 and messages at 1030, 1100 and 1130, the result is
                // [1030, TIME, 1100, 1130]. Only 1100 - 1000 = 100 exceeds 60, and the reference
                // then moves to 1100, so 1130 adds nothing.
                if (timeStamp2 - timeStamp > 60) {
                    MCircleMSGModel mcircleMSGModel = new MCircleMSGModel();

                    mcircleMSGModel.msg_type = "LCSG:IM:TIME";
                    // The divider copies the message's c_time for display.
                    mcircleMSGModel.setC_time(model.getC_time());
                    timeModelList.add(mcircleMSGModel);
                    timeStamp = timeStamp2;
                }

                timeModelList.add(model);
            }


        } catch (Exception e) {
            // On an exception, the messages gathered so far are returned.
            e.printStackTrace();
        }

        return timeModelList;
    }

    /**
     * Returns the circle's p_uid, or null when the settings or circle_info are missing. It is used
     * as the manager filter.
     */
    private String getP_UID(CircleSettingWrapperModel setting) {
        if (setting == null) {
            return null;
        }
        if (setting.circle_info == null) {
            return null;
        }
        return setting.circle_info.p_uid;
    }

    /**
     * Returns a new list, empty for null input. Each message is kept when
     * MCircleMSGModel.isManager accepts the given p_uid.
     */
    private List<MCircleMSGModel> getManagerMessageList(List<MCircleMSGModel> messageList, String p_UID) {
        List<MCircleMSGModel> managerMessageList = new ArrayList<>();
        if (messageList == null) {
            return managerMessageList;
        }
        for (MCircleMSGModel model : messageList) {
            if (model.isManager(p_UID)) {
                managerMessageList.add(model);
            }
        }
        return managerMessageList;
    }

    /**
     * Runs addTimeModel on a single message with the previous message's timestamp as reference,
     * giving [message] or [TIME, message]. A lastTime of 0 never yields a divider.
     */
    public List<MCircleMSGModel> addTimeModel(MCircleMSGModel model, long lastTime) {
        List<MCircleMSGModel> list = new ArrayList<>();
        list.add(model);
        return addTimeModel(list, lastTime);
    }


    public void loadMoreHistory(final List<MCircleMSGModel> listMessageDate, String circle_id, final boolean isManagerFilter) {
        try {
            String start_time = "0";
            // Older page: end_time is the first loaded message's timestamp and start_time is "0".
            // An empty list sends "0" for both.
            String end_time = listMessageDate != null && listMessageDate.size() > 0 ? listMessageDate.get(0).getTimeStamp() + "" : "0";

            LCSNetRequest<List<MCircleMSGModel>> request = CircleApis.getCommentList(mCircleDetailListView.getActivity(), circle_id, isManagerFilter, start_time, end_time);

            request.request(new LCSNetRequest.OnNetCallback<List<MCircleMSGModel>>() {
                @Override
                public void onFail(LCSNetRequest<List<MCircleMSGModel>> request) {
                    mCircleDetailListView.setRefreshing(false);

                }

                @Override
                public void onSuccess(LCSNetRequest<List<MCircleMSGModel>> request) {
                    try {
                        List<MCircleMSGModel> dataObject = request.getDataObject();
                        // A new page gets dividers relative to its own first message. It is
                        // prepended to the cache only in unfiltered mode, because
                        // filterCommentList rebuilds the filtered view from the cache. An empty
                        // page shows a toast instead.
                        List<MCircleMSGModel> timeModelList = addTimeModel(dataObject);
                        if (timeModelList != null && !timeModelList.isEmpty()) {
                            if (!isManagerFilter) {
                                updateAllMessage(timeModelList, true);
                            }
                            mCircleDetailListView.showMoreHistory(timeModelList);

                        } else {
                            ToastUtil.showMessage("没有更多历史消息");
                        }
                        mCircleDetailListView.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadNewestMsg(List<MCircleMSGModel> listMessageDate, String circle_id, boolean isManagerFilter) {
        // Builds the range from loaded messages: start is the last message's timestamp and end is
        // "0".
        loadNewestMsg(false, listMessageDate, circle_id, isManagerFilter, null, null);
    }

    public void loadNewestMsg(final boolean showDialog, final List<MCircleMSGModel> listMessageDate, String circle_id, final boolean isManagerFilter, String start_time, String end_time) {
        try {
            if (TextUtils.isEmpty(start_time)) {
                // An empty start_time falls back to the last message's timestamp, or "0" when
                // there are none.
                start_time = listMessageDate != null && listMessageDate.size() > 0 ? listMessageDate.get(listMessageDate.size() - 1).getTimeStamp() + "" : "0";
            }
            if (TextUtils.isEmpty(end_time)) {
                end_time = "0";
            }

            LCSNetRequest<List<MCircleMSGModel>> request = CircleApis.getCommentList(mCircleDetailListView.getActivity(), circle_id, isManagerFilter, start_time, end_time);

            request.request(new LCSNetRequest.OnNetCallback<List<MCircleMSGModel>>() {
                @Override
                public void onFail(LCSNetRequest<List<MCircleMSGModel>> request) {

                }

                @Override
                public void onSuccess(LCSNetRequest<List<MCircleMSGModel>> request) {
                    List<MCircleMSGModel> dataObject = request.getDataObject();
                    // For app source 1 on a CircleActivity, the raw server list goes to the
                    // activity's player before dividers are added.
                    if (mCircleDetailListView.getActivity() instanceof CircleActivity && ModuleProtocolUtils.getAppSource(mCircleDetailListView.getActivity()) == 1) {
                        ((CircleActivity) mCircleDetailListView.getActivity()).player(dataObject);
                    }

                    // Dividers use the first new message as reference, so no divider separates the
                    // new batch from messages already shown.
                    List<MCircleMSGModel> timeModelList = addTimeModel(dataObject);
                    if (!isManagerFilter) {
                        updateAllMessage(timeModelList, false);
                    }

                    mCircleDetailListView.showNewestMSG(timeModelList);
                    // Scrolls only if the list was already at the bottom, so someone reading older
                    // messages keeps their place.
                    if (mCircleDetailListView.getActivity() instanceof CircleActivity
                            && ((CircleActivity) mCircleDetailListView.getActivity()).isSlideToBottom()) {
                        ((CircleActivity) mCircleDetailListView.getActivity()).scrollToBottom();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one pushed message. A null message, or one whose identify matches a locally sent
     * identifier, is dropped. Otherwise the view is notified, and the message is appended to the
     * cache and shown as a one-item list without a divider.
     */
    public void loadNewMsg(MCircleMSGModel mCircleMSGModel) {
        if (mCircleMSGModel == null) {
            return;
        }
        if (hasRepeatMessage(mCircleMSGModel.identify)) return;
        mCircleDetailListView.receivedNewestMsg(mCircleMSGModel);
        List<MCircleMSGModel> list = new ArrayList<>();
        list.add(mCircleMSGModel);
        List<MCircleMSGModel> timeModelList = addTimeModel(list);
        updateAllMessage(timeModelList, false);
        mCircleDetailListView.showNewestMSG(timeModelList);
        if (mCircleDetailListView.getActivity() instanceof CircleActivity
                && ((CircleActivity) mCircleDetailListView.getActivity()).isSlideToBottom()) {
            ((CircleActivity) mCircleDetailListView.getActivity()).scrollToBottom();
        }
    }

    /**
     * 判断是否是自己发的信息，如果是重复的就不添加到聊天队列中去
     */
    private boolean hasRepeatMessage(String identify) {
        // An empty identify never matches. Otherwise every identifier sent in this presenter's
        // lifetime is scanned in order.
        if (TextUtils.isEmpty(identify)) return false;
        if (ownSendMsgIdentifys != null) {

            for (int i = 0; i < ownSendMsgIdentifys.size(); i++) {
                if (TextUtils.equals(identify, ownSendMsgIdentifys.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports both outcomes through onResultCallback: success returns the server copy with
     * uploadingState 2, and failure returns the local placeholder with state 3.
     */
    public LCSNetRequest<MCircleReplyModel> sendCircleComment(Context activity, final SendCommentModel detailsModel, final CircleDetailListContract.OnResultCallback<MCircleMSGModel> onResultCallback) {
        String comment_id = mReply_cmn_id;

        boolean isText = detailsModel.media_type == 0;

        mReply_cmn_tip = TextUtils.isEmpty(mReply_cmn_tip) ? "" : mReply_cmn_tip;
        // Example: a tip "@Ann :" is compared as "@Ann:". Text "@Ann:hi" contains it, so reply_id
        // becomes mReply_cmn_id and "hi" is sent. An empty tip matches any text, so reply_id is
        // whatever mReply_cmn_id holds.
        boolean containsTip = detailsModel.content.contains((mReply_cmn_tip).replace(" ", ""));

        final boolean isReply = isText && containsTip;

        detailsModel.reply_id = isReply ? comment_id : "0";

        // The tip is stripped for every media type, not only for replies.
        detailsModel.content = detailsModel.content.replace((mReply_cmn_tip).replace(" ", ""), "");


        /**
         * 进行网络请求
         */
        LCSNetRequest.OnNetCallback callback = new LCSNetRequest.OnNetCallback<MCircleReplyModel>() {
            @Override
            public void onSuccess(LCSNetRequest<MCircleReplyModel> request) {
                try {
                    // A reply resets the target id to "0" on both success and failure, so the next
                    // message is not a reply unless the id is set again.
                    if (isReply) {
                        mReply_cmn_id = "0";

                    }

                    if (request.getDataObject() != null && request.getDataObject().cmn_info != null) {
                        MCircleMSGModel model = request.getDataObject().cmn_info;
                        // Falls back to identify when the server copy has no identifier, so the
                        // cleanup of mFailedRequest below uses the same key.
                        if (TextUtils.isEmpty(model.identifier) && !TextUtils.isEmpty(model.identify)) {
                            model.identifier = model.identify;
                        }
                        model.uploadingState = 2;
                        if (onResultCallback != null) {
                            onResultCallback.onResult(model);
                        }
                        mFailedRequest.remove(model.identifier);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(LCSNetRequest<MCircleReplyModel> request) {
                if (isReply) {
                    mReply_cmn_id = "0";
                }
                // Errors with code -2004 show no toast; all other errors show their message.
                if (request.getError().getErrorCode() != -2004) {
                    ToastUtil.showMessage(request.getError().getErrorMessage());
                }
                // Without a local placeholder, nothing is stored or reported.
                if (detailsModel.localCircleMSGModel == null) {
                    return;
                }
                String identifier = detailsModel.localCircleMSGModel.identifier;
                if (identifier != null && !TextUtils.isEmpty(identifier)) {
                    // Stores the failed request under the placeholder's identifier, replacing any
                    // earlier failure under that key.
                    mFailedRequest.put(identifier, request);
                }
                if (onResultCallback != null) {

                    detailsModel.localCircleMSGModel.uploadingState = 3;
                    onResultCallback.onResult(detailsModel.localCircleMSGModel);
                }

            }
        };

        /**
         * 将本地发是的消息存入到数组中，判断重复的时候回用到
         */
        if (ownSendMsgIdentifys != null && detailsModel != null) {
            // Recorded before the request is sent, so a pushed copy that arrives before the
            // response is already caught by hasRepeatMessage.
            ownSendMsgIdentifys.add(detailsModel.identifier);
        }
        return CircleApis.circleComment(activity, detailsModel, callback);
    }

    public Map<String, Object> getFailedRequest() {
        // Returns the live map itself.
        return mFailedRequest;
    }

    public List<MCircleMSGModel> filterCommentList(boolean isManagerFilter, CircleSettingWrapperModel settingWrapperModel) {
        // Manager mode builds a new list of the manager's messages and recomputes dividers.
        // Otherwise the live cached list itself is returned.
        if (isManagerFilter) {
            return addTimeModel(getManagerMessageList(mAllMessageList, getP_UID(settingWrapperModel)));
        }
        return mAllMessageList;
    }

    public void updateAllMessage(List<MCircleMSGModel> timeModelList, boolean isHead) {

        // Empty or null input is ignored. A null cache is created first. isHead prepends the batch
        // and false appends it, keeping the batch's order.
        if (timeModelList == null || timeModelList.size() == 0) {
            return;
        }
        if (mAllMessageList == null) {
            mAllMessageList = new ArrayList<>();
        }
        if (isHead) {
            mAllMessageList.addAll(0, timeModelList);
        } else {
            mAllMessageList.addAll(timeModelList);
        }
    }

    public List<MCircleMSGModel> addComment(MCircleMSGModel mCircleMSGModel, long lastTime) {
        // Runs addTimeModel on one just-sent message against lastTime, appends the result
        // (possibly with a divider) to the cache, and returns it for display.
        List<MCircleMSGModel> timeModelList = addTimeModel(mCircleMSGModel, lastTime);
        if (timeModelList == null) {
            return null;
        }
        updateAllMessage(timeModelList, false);
        return timeModelList;
    }

    public void updateComment(MCircleMSGModel mCircleMSGModel) {
        // Relies on MCircleMSGModel equality. A match is replaced in place; otherwise the message
        // is appended with the last item's timestamp as reference, or none on an empty list.
        int indexBefore = mAllMessageList.indexOf(mCircleMSGModel);
        if (indexBefore==-1){
            // Example: if the cache ends at 1000 and the message is at 1100, [TIME, message] is
            // appended.
            long lastTime = mAllMessageList.isEmpty() ? 0 : mAllMessageList.get(mAllMessageList.size() - 1).getTimeStamp();
            List<MCircleMSGModel> tiemTimeModelList = addTimeModel(mCircleMSGModel, lastTime);
            updateAllMessage(tiemTimeModelList, false);
            return;
        }
        // Removing and re-inserting at the old index swaps in the new object while keeping its
        // position.
        mAllMessageList.remove(mCircleMSGModel);
        mAllMessageList.add(indexBefore, mCircleMSGModel);
    }

    public List<MCircleMSGModel> deleteComment(MCircleMSGModel mcircleMSGModel) {
        if (mAllMessageList != null) {
            // Removes using the model's itemPosition and returns the live list, or null when there
            // is no cache.
            mAllMessageList.remove(mcircleMSGModel.itemPosition);
            return mAllMessageList;
        }
        return null;
    }


    /**
     * Payload for sendCircleComment, which rewrites reply_id and content. On failure,
     * localCircleMSGModel is what gets reported back.
     */
    public static class SendCommentModel {

        /**
         * 本地预览的数据
         */
        public MCircleMSGModel localCircleMSGModel;

        public String media;

        public String content;

        public String discussion_id;


        public String discussion_type;
        public String circle_id;
        /**
         * 媒体类型，0为文本
         */
        public int media_type;

        /**
         * 语音时常
         */

        public String duration;

        /**
         * 回复id，0表示不回复
         */
        public String reply_id;

        /**
         * Added to the sent-identifier list before the request, where hasRepeatMessage compares it
         * with the identify of pushed messages.
         */
        public String identifier;
    }
}
