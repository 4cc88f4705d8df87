/*
 * Runs one circle room. onCreate reads the circle id, builds the list, starts
 * CircleDetailListPresenter, creates the polling schedule and asks for socket servers. The
 * presenter's first page, history and newest messages arrive through the View methods. Socket text
 * passes through CircleHandler on the main thread into the presenter's loadNewMsg. The user's own
 * sends are added locally first and replaced, matched by identifier, when the server answers. Row
 * actions (reply, delete, mute, join) arrive as message events. onResume and onPause start and
 * stop polling; onDestroy leaves the room and drops queued handler messages.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelrezo.framework.finalteam.model.PhotoInfo;
import com.pelrezo.framework.model.MGiftModel;
import com.pelrezo.framework.network.httpserver.AppHostConfig;
import com.pelrezo.framework.network.httpserver.HostFactory;
import com.pelrezo.framework.network.httpserver.HostFactoryKtKt;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;
import com.sina.licaishiadmin.model.CircleSocketHostsModel;
import com.sina.licaishiadmin.stock.api.CommenApi;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.MAskModel;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.model.MPackageBaseModel;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListContract;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailSchedule;
import com.sina.licaishicircle.sections.circledetail.utils.CircleDialogUtil;
import com.sina.licaishicircle.sections.circledetail.widget.CommonInputLayout;
import com.sina.licaishicircle.sections.circledetail.widget.MessageEnum;
import com.sina.licaishicircle.sections.circlesetting.CircleSettingActivity;
import com.sina.licaishicircle.sections.notice.activity.LiveNoticeActivity;
import com.sina.licaishicircle.sections.notice.activity.SendNoticeActivity;
import com.sina.licaishilibrary.bootstrap.CircleSocketManagerNew;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.WebSocketMessageBody;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle room: the message history, the members' messages as they arrive over the circle
 * socket, and the input bar to write in the room. Non-members see the join bar instead of the
 * input bar.
 */
public class CircleActivity extends BaseActionBarActivity implements CircleDetailListContract.View {
    private static final String TAG = "CircleActivity";
    /**
     * This is the key that newIntentInstance writes and onCreate reads back. A missing extra
     * leaves circle_id null.
     */
    private static final String EXTRA_CIRCLE_ID = "circle_id";
    /** Request code of the push list opened from the input bar's menu (CommonInputLayout). */
    private static final int REQUEST_PUSH_LIST = 153;

    public CommonInputLayout mInputLayout;
    public TextView tv_isonline;

    /**
     * The id of this room. API calls, notice screens, and entering and leaving the socket room all
     * use it.
     */
    private String circle_id;
    private CircleDetailListPresenter mPresenter;
    private CircleMsgListIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EnterCircleView mEnterCircleView;
    private CircleNoticeLiveView mNoticeLiveView;
    /**
     * Set by showFirstLoadData. It is null until the first page arrives, which is why the join
     * popup checks it before reading circle_info.
     */
    private CircleSettingWrapperModel mSettingModel;
    private CircleDetailSchedule mSchedule;
    /**
     * Created before connectSocket, because the socket listener posts the text it receives into
     * this handler.
     */
    private CircleHandler mSocketHandler;
    private CircleSocketManagerNew.EnterRoomBackListener mEnterRoomBackListener;

    public static Intent newIntentInstance(Context context, String circleId) {
        Intent intent = new Intent(context, CircleActivity.class);
        intent.putExtra(EXTRA_CIRCLE_ID, circleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_circle);
        circle_id = getIntent().getStringExtra(EXTRA_CIRCLE_ID);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        // initView runs first, so the list and the input bar exist before the presenter starts
        // loading into them.
        mPresenter = new CircleDetailListPresenter(this);
        mSocketHandler = new CircleHandler(mPresenter);
        mPresenter.start(circle_id, this);
        // The schedule is built with the admin flag. Its callback runs for each scheduled message
        // and acts only on the polling and join-popup kinds.
        mSchedule = new CircleDetailSchedule(ModuleProtocolUtils.isAdminUser(this), new CircleDetailListContract.OnResultCallback<Message>() {
            @Override
            public void onResult(Message msg) {
                if (msg.what == CircleDetailSchedule.POLLING_CIRCLE) {
                    // The listener is null, so nothing is done with the poll's answer.
                    CircleApis.pollingCircle(TAG, CircleActivity.this, circle_id, 1, null);
                } else if (msg.what == CircleDetailSchedule.POP_CIRCLE_ENTER && mSettingModel != null
                        && mSettingModel.circle_info != null && mSettingModel.circle_info.is_join != 1) {
                    // a visitor is asked once whether to join
                    CircleDialogUtil.showEnterCircleDailog(CircleActivity.this, circle_id);
                }
            }
        });
        // Connected last, after the presenter and mSocketHandler exist, because incoming socket
        // text passes through both.
        connectSocket();
    }

    private void initView() {
        tv_isonline = (TextView) findViewById(R.id.tv_isonline);
        mEnterCircleView = (EnterCircleView) findViewById(R.id.view_enter_circle);
        mNoticeLiveView = (CircleNoticeLiveView) findViewById(R.id.view_circle_notice_live);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_circle_detail);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_circle_detail);
        mInputLayout = (CommonInputLayout) findViewById(R.id.layout_circle_input);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mIntermediary = new CircleMsgListIntermediary(this);
        // The adapter and the intermediary hold each other: the adapter draws the intermediary's
        // rows, and the intermediary is given the adapter.
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        mIntermediary.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);

        // Pulling down loads older messages.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter gets the rows already shown. Its result comes back through
                // showMoreHistory.
                mPresenter.loadMoreHistory(mIntermediary.mDatas, circle_id, false);
            }
        });
        mInputLayout.setCommentSubmitListener(new CommonInputLayout.OnSubmitListener() {
            @Override
            public void submit(MessageEnum type, String content) {
                // The type chosen in the input bar is not used; every submit is sent as text.
                sendText(content);
            }

            @Override
            public void selectPicture() {
                // The picture, prepaid and gift actions only show a toast here.
                ToastUtil.showMessage(CircleActivity.this, R.string.lcs_circle_detail_picture_unavailable);
            }

            @Override
            public void selectStock() {
                // Without a host CircleProtocol, the tap does nothing.
                CircleProtocol protocol = CircleUtils.getCircleProtocol(CircleActivity.this);
                if (protocol != null) {
                    protocol.turn2Activity(CircleActivity.this, CircleEnum.STOCK, null);
                }
            }

            @Override
            public void prepaid() {
                ToastUtil.showMessage(CircleActivity.this, R.string.lcs_circle_detail_gift_unavailable);
            }

            @Override
            public void sendGift(MGiftModel model) {
                ToastUtil.showMessage(CircleActivity.this, R.string.lcs_circle_detail_gift_unavailable);
            }

            @Override
            public void sendNotice(int type) {
                // TYPE_LIVE opens the live-notice screen; any other type opens the plain notice
                // screen.
                if (type == CommonInputLayout.TYPE_LIVE) {
                    startActivity(LiveNoticeActivity.newIntentInstance(CircleActivity.this, circle_id));
                } else {
                    startActivity(SendNoticeActivity.newIntentInstance(CircleActivity.this, circle_id));
                }
            }
        });
        findViewById(R.id.tv_circle_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CircleSettingActivity.newIntentInstance(CircleActivity.this, circle_id));
            }
        });
    }

    /**
     * Sends a text to the room: it shows at once as the user's own message (uploading) and is
     * updated with the server's copy, or marked failed. Empty text is refused.
     */
    private void sendText(String content) {
        // This check comes first, so an empty text is refused before the login check runs.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMessage(this, R.string.lcs_circle_detail_send_empty);
            return;
        }
        if (ModuleProtocolUtils.isToLogin(this)) {
            return;
        }
        // The send time in milliseconds becomes the identifier that ties the server's answer back
        // to the local row.
        String identifier = String.valueOf(System.currentTimeMillis());
        // The last argument is the attached card model. It is null for text, while sendPush passes
        // the picked model there.
        final MCircleMSGModel local = mPresenter.createLocalMsgModel(mIntermediary.mDatas, this, "LCSG:IM:TXT", content, identifier, null, null);
        CircleDetailListPresenter.SendCommentModel sendModel = new CircleDetailListPresenter.SendCommentModel();
        sendModel.localCircleMSGModel = local;
        sendModel.content = content;
        sendModel.circle_id = circle_id;
        // 0 marks a text message. sendPush leaves media_type unset and fills the discussion fields
        // instead.
        sendModel.media_type = 0;
        sendModel.identifier = identifier;
        // The row is shown before the request goes out, so the user sees the message at once.
        addComment(local);
        mPresenter.sendCircleComment(this, sendModel, new CircleDetailListContract.OnResultCallback<MCircleMSGModel>() {
            @Override
            public void onResult(MCircleMSGModel data) {
                // The server's copy keeps the local identifier, so it replaces the local row.
                if (data != local && TextUtils.isEmpty(data.identifier)) {
                    data.identifier = local.identifier;
                }
                // This is set on every result, so the row is drawn as the user's own whichever
                // copy comes back.
                data.isSelfMsgInt = 1;
                // updateComment finds the local row with indexOf, which depends on the identifier
                // copied above. Without that identifier, the server's copy would be added as a
                // second row.
                updateComment(data);
            }
        });
    }

    /** Adds one message at the bottom, with a time row when it is a minute after the last one. */
    private void addComment(MCircleMSGModel model) {
        List<MCircleMSGModel> datas = mIntermediary.mDatas;
        // An empty list passes 0 as the last time, and 0 is more than a minute before any real
        // timestamp.
        long lastTime = datas.isEmpty() ? 0 : datas.get(datas.size() - 1).getTimeStamp();
        List<MCircleMSGModel> rows = mPresenter.addComment(model, lastTime);
        // When the presenter returns null, nothing is added, but the list still scrolls to the
        // bottom.
        if (rows != null) {
            mIntermediary.addData(rows);
        }
        scrollToBottom();
    }

    /** Redraws a message already in the list (found by its identifier), or adds it. */
    public void updateComment(MCircleMSGModel model) {
        mPresenter.updateComment(model);
        // indexOf relies on MCircleMSGModel's equality by identifier.
        int index = mIntermediary.mDatas.indexOf(model);
        if (index >= 0) {
            mIntermediary.updateData(index, model);
        } else {
            // Not found means the message is new, so it is appended and the list scrolls to it.
            mIntermediary.addData(model);
            scrollToBottom();
        }
    }

    /**
     * Picture messages need the media upload service, which this app does not reach: the message
     * stays marked as failed, to be resent later.
     */
    public void uploadImage(PhotoInfo photoInfo, MCircleMSGModel model) {
        markUploadFailed(model);
    }

    /** Like {@link #uploadImage}: voice messages need the media upload service. */
    public void uploadVoice(String localPath, MCircleMSGModel model) {
        markUploadFailed(model);
    }

    private void markUploadFailed(MCircleMSGModel model) {
        // 3 is the uploadingState this screen uses for a failed upload.
        model.uploadingState = 3;
        if (!TextUtils.isEmpty(model.identifier)) {
            // Failed messages are kept by identifier in the presenter's map. A message without an
            // identifier is only redrawn.
            mPresenter.getFailedRequest().put(model.identifier, model);
        }
        updateComment(model);
        // Voice messages show this same picture toast.
        ToastUtil.showMessage(this, R.string.lcs_circle_detail_picture_unavailable);
    }

    public CircleDetailListPresenter getCircleDetailListPresenter() {
        return mPresenter;
    }

    /** Plays the voice messages of a newly loaded page; voice playback starts from its row. */
    public void player(List<MCircleMSGModel> list) {
    }

    /** True when the list shows its last row, so new messages may scroll it. */
    public boolean isSlideToBottom() {
        if (mRecyclerView == null) {
            return false;
        }
        // canScrollVertically(1) is false at the end of the list, and also when the list is too
        // short to scroll at all.
        return !mRecyclerView.canScrollVertically(1);
    }

    public void scrollToBottom() {
        // There is nothing to scroll before the views or the adapter exist, or while the adapter
        // is empty.
        if (mRecyclerView != null && mAdapter != null && mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    // ---------------- the room's socket ----------------

    /**
     * Asks the API for the circle socket servers, connects to the first one and enters this
     * room once connected.
     */
    private void connectSocket() {
        // Both callbacks hand the raw text to mSocketHandler, whose handleMessage runs on the main
        // looper. List updates therefore happen on the main thread whichever thread the socket
        // calls from.
        mEnterRoomBackListener = new CircleSocketManagerNew.EnterRoomBackListener() {
            @Override
            public void onNewMessage(String message) {
                // Text exactly equal to the literal "{[]}" is dropped here. Anything else goes to
                // the handler: MSG_NEW_MESSAGE here, MSG_ENTER_ROOM in onEnterBack.
                if (!"{[]}".equals(message)) {
                    mSocketHandler.obtainMessage(CircleHandler.MSG_NEW_MESSAGE, message).sendToTarget();
                }
            }

            @Override
            public void onEnterBack(String message) {
                if (!"{[]}".equals(message)) {
                    mSocketHandler.obtainMessage(CircleHandler.MSG_ENTER_ROOM, message).sendToTarget();
                }
            }
        };
        CommenApi.getCircleSocketAddress(TAG, new UIDataListener<List<CircleSocketHostsModel>>() {
            @Override
            public void onSuccess(List<CircleSocketHostsModel> hosts) {
                // An answer that arrives while the screen is finishing, or that lists no servers,
                // leaves the room unconnected.
                if (isFinishing() || hosts == null || hosts.isEmpty()) {
                    return;
                }
                // Only the first server in the list is tried.
                CircleSocketHostsModel host = hosts.get(0);
                String socketHost = host.host;
                int socketPort = host.port;
                // On this machine (APP_LOCAL) the servers are the stand-ins at the host setting's
                // address; the chat server listens on the port after the API server's.
                if (AppHostConfig.Companion.getInstance().getCurEnv() == HostFactoryKtKt.APP_LOCAL) {
                    Uri local = Uri.parse(HostFactory.INSTANCE.getLOCAL_HOST());
                    socketHost = local.getHost();
                    // For example, a host setting with port 8080 gives socket port 8081. With no
                    // port in the setting, getPort gives -1 and the socket port becomes 0.
                    socketPort = local.getPort() + 1;
                }
                // The manager is obtained with the application context rather than the activity.
                // onDestroy leaves the room through the same getInstance call.
                CircleSocketManagerNew manager = CircleSocketManagerNew.getInstance(getApplicationContext());
                manager.startCircleSocket(socketHost, socketPort, null);
                manager.enterRoom(circle_id, mEnterRoomBackListener);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling runs only while the screen is in the foreground.
        mSchedule.startTimeTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSchedule.stopTimeTask();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mSchedule.stopTimeTask();
        CircleSocketManagerNew.getInstance(getApplicationContext()).leaveRoom(circle_id);
        // Socket messages already queued are dropped, so none reaches the presenter after the
        // screen is gone.
        mSocketHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // ---------------- CircleDetailListContract.View ----------------

    @Override
    public void showFirstLoadData(List<MCircleMSGModel> list, CircleSettingWrapperModel settingModel) {
        // Stored even when null; the join popup then does nothing.
        mSettingModel = settingModel;
        if (settingModel != null && settingModel.circle_info != null) {
            setTitle(settingModel.circle_info.title);
            mIntermediary.setP_uid(settingModel.circle_info.p_uid);
            mIntermediary.setC_id(settingModel.circle_info.circle_id);
            // Members write in the room; others are offered to join it.
            boolean joined = settingModel.circle_info.is_join == 1 || ModuleProtocolUtils.isAdminUser(this);
            mInputLayout.setVisibility(joined ? View.VISIBLE : View.GONE);
            if (joined) {
                mEnterCircleView.setVisibility(View.GONE);
            } else if (settingModel.planner_info != null) {
                mEnterCircleView.show(settingModel.circle_info.circle_id, settingModel.planner_info);
            }
        }
        if (settingModel != null && settingModel.notice_live_info != null) {
            mNoticeLiveView.show(circle_id, settingModel.notice_live_info);
        }
        // A null page becomes an empty list, so refreshData always receives a list.
        mIntermediary.refreshData(list == null ? new ArrayList<MCircleMSGModel>() : list);
        scrollToBottom();
    }

    @Override
    public List<MCircleMSGModel> getMsgList() {
        return mIntermediary.mDatas;
    }

    @Override
    public void firstLoadFailed(String statusDesc) {
        ToastUtil.showMessage(this, statusDesc);
    }

    @Override
    public void showNewestMSG(List<MCircleMSGModel> list) {
        if (list != null && !list.isEmpty()) {
            mIntermediary.addData(list);
        }
    }

    @Override
    public void showMoreHistory(List<MCircleMSGModel> list) {
        // History is older than what is shown, so it is inserted at position 0, above the current
        // rows.
        mIntermediary.addData(list, 0);
    }

    @Override
    public void receivedNewestMsg(MCircleMSGModel msgModel) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setRefreshing(boolean b) {
        mSwipeRefreshLayout.setRefreshing(b);
    }

    @Override
    public void reloadData() {
        // Repeats the first load that onCreate started.
        mPresenter.start(circle_id, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick, or missing data are all ignored.
        if (requestCode == REQUEST_PUSH_LIST && resultCode == RESULT_OK && data != null) {
            // Missing extras give type 0 and a null model, which sendPush refuses with a toast.
            sendPush(data.getIntExtra(CustomerPushListActivity.EXTRA_PUSH_TYPE, 0),
                    data.getSerializableExtra(CustomerPushListActivity.EXTRA_PUSH_MODEL));
        }
    }

    /**
     * Posts a picked package, plan or question into the room as a card message; the server knows
     * it by discussion_type (1 plan, 3 package, 4 question) and discussion_id.
     */
    private void sendPush(int pushType, Object model) {
        String msgType;
        String discussionType;
        String discussionId;
        // The type number and the model's class must agree. For example, type 3 with an
        // MPlanBaseModel posts LCSG:IM:PLAN with discussion_type "1" and the plan's pln_id as
        // discussion_id. Type 3 with any other model is refused.
        if (pushType == 1 && model instanceof MPackageBaseModel) {
            msgType = "LCSG:IM:PKG";
            discussionType = "3";
            discussionId = ((MPackageBaseModel) model).pkg_id;
        } else if (pushType == 3 && model instanceof MPlanBaseModel) {
            msgType = "LCSG:IM:PLAN";
            discussionType = "1";
            discussionId = String.valueOf(((MPlanBaseModel) model).pln_id);
        } else if (pushType == 4 && model instanceof MAskModel) {
            msgType = "LCSG:IM:ASK";
            discussionType = "4";
            discussionId = ((MAskModel) model).id;
        } else {
            ToastUtil.showMessage(this, R.string.lcs_circle_push_unsupported);
            return;
        }
        // As in sendText, the send time becomes the identifier that ties the server's answer to
        // the local card row.
        String identifier = String.valueOf(System.currentTimeMillis());
        final MCircleMSGModel local = mPresenter.createLocalMsgModel(mIntermediary.mDatas, this, msgType, "", identifier, null, model);
        CircleDetailListPresenter.SendCommentModel sendModel = new CircleDetailListPresenter.SendCommentModel();
        sendModel.localCircleMSGModel = local;
        // A card carries no text; the server identifies it by discussion_type and discussion_id.
        sendModel.content = "";
        sendModel.circle_id = circle_id;
        sendModel.discussion_type = discussionType;
        sendModel.discussion_id = discussionId;
        sendModel.identifier = identifier;
        addComment(local);
        mPresenter.sendCircleComment(this, sendModel, new CircleDetailListContract.OnResultCallback<MCircleMSGModel>() {
            @Override
            public void onResult(MCircleMSGModel data) {
                // The same identifier copy as in sendText, so updateComment replaces the local
                // card instead of adding a second one.
                if (data != local && TextUtils.isEmpty(data.identifier)) {
                    data.identifier = local.identifier;
                }
                data.isSelfMsgInt = 1;
                updateComment(data);
            }
        });
    }

    // ---------------- room events from the message rows ----------------

    @Override
    public void onReceiverMessageEvent(MessageEvent event) {
        // Only these four circle event types are handled here. All other events go to the base
        // class for login handling.
        switch (event.getEventType()) {
            case MessageEvent.EVENT_CIRCLE_REPLY:
                // The event data must be the row's MCircleMSGModel. replyTo, deleteMessage and
                // confirmShutUp all ignore null.
                replyTo((MCircleMSGModel) event.getData());
                break;
            case MessageEvent.EVENT_CIRCLE_DELETE:
                deleteMessage((MCircleMSGModel) event.getData());
                break;
            case MessageEvent.EVENT_CIRCLE_SHUTUP:
                confirmShutUp((MCircleMSGModel) event.getData());
                break;
            case MessageEvent.EVENT_CIRCLE_JOIN:
                // Only a join event carrying this room's id swaps the join view for the input bar;
                // joins to other circles change nothing here.
                if (circle_id != null && circle_id.equals(event.getData())) {
                    mEnterCircleView.setVisibility(View.GONE);
                    mInputLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                super.onReceiverMessageEvent(event);
                break;
        }
    }

    /** Starts a reply: the input gets "回复 name:" and the presenter the message replied to. */
    private void replyTo(MCircleMSGModel model) {
        if (model == null) {
            return;
        }
        String tip = getString(R.string.lcs_circle_detail_reply_tip, model.getName());
        // The presenter keeps the replied-to message id and the tip text for the next send.
        mPresenter.mReply_cmn_id = model.getCmn_id();
        mPresenter.mReply_cmn_tip = tip;
        mInputLayout.setContent(tip, true);
    }

    private void deleteMessage(final MCircleMSGModel model) {
        if (model == null) {
            return;
        }
        // The delete request sends cmn_id and crc32_id, and the row is removed only after the
        // server confirms.
        CircleApis.circleDeleteComment(TAG, circle_id, model.getCmn_id(), model.crc32_id, this, new UIDataListener() {
            @Override
            public void onSuccess(Object data) {
                // Messages without an identifier never equal anything, so the row is looked up
                // by identity.
                int index = -1;
                List<MCircleMSGModel> datas = mIntermediary.mDatas;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i) == model) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    // The presenter receives the model with itemPosition set to the row's current
                    // index. Only then is the row removed from the list.
                    model.itemPosition = index;
                    mPresenter.deleteComment(model);
                    mIntermediary.removeItemUI(index);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.showMessage(CircleActivity.this, msg);
            }
        });
    }

    /** Mutes the writer of a message for one day, after the manager confirms. */
    private void confirmShutUp(final MCircleMSGModel model) {
        // With no uid there is nobody to mute, so no dialog is shown.
        if (model == null || TextUtils.isEmpty(model.getUid())) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.lcs_circle_detail_shutup_confirm, model.getName()))
                .setNegativeButton(R.string.lcs_circle_cancel, null)
                .setPositiveButton(R.string.lcs_circle_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shutUp(model.getUid());
                    }
                })
                .show();
    }

    void shutUp(String uid) {
        // The list is left unchanged on success; only a toast is shown.
        CircleApis.circleDisableUser(TAG, circle_id, uid, SHUTUP_PERIOD, this, new UIDataListener() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showMessage(CircleActivity.this, R.string.lcs_circle_detail_shutup_done);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.showMessage(CircleActivity.this, msg);
            }
        });
    }

    /** The mute period sent with circleDisableUser: one day. */
    static final String SHUTUP_PERIOD = "1";

    // ---------------- socket messages ----------------

    /** Decides which socket message types reach the room. */
    public interface ReceiveMessageFilter {
        /**
         * Receives the message's route. Returning false drops the whole message, its data and its
         * datas alike.
         */
        boolean onFilter(String type);
    }

    /**
     * Turns the circle socket's messages into room messages for a presenter, on the main thread.
     * what 10000: a WebSocketMessageBody; 10001 (enter-room answer) and 10002 (new message): the
     * JSON text of one, {"route": type, "data": message} or {"route": type, "datas": [messages]}.
     * With a filter set, only the types it accepts pass.
     */
    public static class CircleHandler extends Handler {
        public static final int MSG_WEB_SOCKET = 10000;
        public static final int MSG_ENTER_ROOM = 10001;
        public static final int MSG_NEW_MESSAGE = 10002;

        /**
         * One Gson is shared by all handlers. It parses both the socket body and each message
         * inside it.
         */
        private static final Gson GSON = new Gson();
        private final CircleDetailListPresenter mPresenter;
        private ReceiveMessageFilter mFilter;

        public CircleHandler(CircleDetailListPresenter presenter) {
            // Bound to the main looper, so handleMessage runs on the main thread whichever thread
            // posts the message.
            super(Looper.getMainLooper());
            mPresenter = presenter;
        }

        public void setReceiveFilter(ReceiveMessageFilter filter) {
            mFilter = filter;
        }

        @Override
        public void handleMessage(Message msg) {
            WebSocketMessageBody body = null;
            // Parse errors are printed and leave body null, so a bad frame is skipped instead of
            // ending the handler.
            try {
                if (msg.what == MSG_WEB_SOCKET && msg.obj instanceof WebSocketMessageBody) {
                    body = (WebSocketMessageBody) msg.obj;
                } else if ((msg.what == MSG_ENTER_ROOM || msg.what == MSG_NEW_MESSAGE) && msg.obj instanceof String) {
                    body = GSON.fromJson((String) msg.obj, WebSocketMessageBody.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unknown what codes, or an obj of the wrong type, also end here.
            if (body == null) {
                return;
            }
            if (mFilter != null && !mFilter.onFilter(body.route)) {
                return;
            }
            // A body may carry a single data, a datas array, or both, and everything is delivered
            // with data first. For example, {"route": type, "datas": [a, b]} gives two loadNewMsg
            // calls, a then b.
            if (body.data != null) {
                deliver(body.data);
            }
            if (body.datas != null) {
                for (JsonElement element : body.datas) {
                    deliver(element);
                }
            }
        }

        private void deliver(JsonElement element) {
            try {
                MCircleMSGModel model = GSON.fromJson(element, MCircleMSGModel.class);
                // Elements without msg_type are skipped. A failing element is caught on its own,
                // so the rest of datas still arrives.
                if (model != null && !TextUtils.isEmpty(model.msg_type)) {
                    mPresenter.loadNewMsg(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
