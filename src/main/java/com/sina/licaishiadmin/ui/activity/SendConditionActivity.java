/*
 * Publishes a dynamic post built from typed text, the local pictures passed in the "listUrl"
 * extra, an optional label and any checked circles. Labels and circles load once in onCreate; the
 * dialogs read them and store the choice in labelPos and in each circle model's checked flag.
 * Sending with pictures uploads them one after another: uploadNext starts the upload for the first
 * empty slot of uploadedUrls, and processEvent fills that slot from the result, then either starts
 * the next upload or, once every slot is filled, calls post with the joined addresses. Text-only
 * posts go straight to post, and the send button stays disabled until the post fails or an upload
 * fails.
 */
package com.sina.licaishiadmin.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.ApiUtil;
import com.sina.licaishiadmin.api.LCSApi;
import com.sina.licaishiadmin.api.UploadTask;
import com.sina.licaishiadmin.api.ViewApi;
import com.sina.licaishiadmin.interf.EventBusInterface;
import com.sina.licaishiadmin.model.DynamicLabelModel;
import com.sina.licaishiadmin.model.VMLiveNoticeViewModel;
import com.sina.licaishiadmin.ui.adapter.AddPictureAdapter;
import com.sina.licaishiadmin.ui.dialog.CircleRoomDialog;
import com.sina.licaishiadmin.ui.dialog.DynamicLabelDialog;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发布动态：快捷发布的“文字动态”和“图片动态”（extra "listUrl"：选好的本地图片路径）。
 * 可选一个标签（tagList）和要同步的圈子（理财师的圈子列表），可同步微博。
 * 图片先逐张上传（UploadTask，结果以事件 9003 回来），全部成功后连同文字发布（saveDynamic）。
 * 没有文字也没有图片的动态不发。
 */
public class SendConditionActivity extends BaseActionBarActivity implements View.OnClickListener, EventBusInterface {

    private static final String TAG = "SendConditionActivity";
    /**
     * Each upload request is this address plus the parameters from ApiUtil.getCommenParams and a
     * generated filename.
     */
    private static final String UPLOAD_URL = "https://upload.finance-app.example/upload";

    private EditText etContent;
    private TextView tvLabel;
    private TextView tvCircle;
    private TextView tvSend;
    private CheckBox cbWeibo;
    private AddPictureAdapter pictureAdapter;

    /**
     * Local picture paths, in the order they are uploaded and joined; removing one in the grid
     * removes it here too.
     */
    private final ArrayList<String> pictures = new ArrayList<>();
    /** 上传结果，按图片顺序；null 表示还没回来 */
    private String[] uploadedUrls;
    /**
     * Set by the first failed result of a send; send resets it for the next try.
     */
    private boolean uploadFailed;

    private List<DynamicLabelModel> labels;
    /**
     * Index into labels of the chosen label, -1 when none is chosen.
     */
    private int labelPos = -1;
    private List<VMLiveNoticeViewModel.CircleModel> circles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_condition);
        setTitle(R.string.admin_send_condition_title);
        ArrayList<String> listUrl = getIntent().getStringArrayListExtra("listUrl");
        if (listUrl != null) {
            pictures.addAll(listUrl);
        }
        etContent = (EditText) findViewById(R.id.et_content);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvCircle = (TextView) findViewById(R.id.tv_circle);
        tvSend = (TextView) findViewById(R.id.tv_send);
        cbWeibo = (CheckBox) findViewById(R.id.cb_weibo);
        RecyclerView rvPictures = (RecyclerView) findViewById(R.id.rv_pictures);
        rvPictures.setLayoutManager(new GridLayoutManager(this, 3));
        pictureAdapter = new AddPictureAdapter(this);
        pictureAdapter.setOnChildClickListener(new AddPictureAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(int position) {
                // The range check keeps a stale position from a late click from throwing.
                if (position >= 0 && position < pictures.size()) {
                    pictures.remove(position);
                    pictureAdapter.refreshData(pictures);
                }
            }
        });
        rvPictures.setAdapter(pictureAdapter);
        pictureAdapter.refreshData(pictures);
        tvLabel.setOnClickListener(this);
        tvCircle.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        loadLabels();
        loadCircles();
    }

    @Override
    public boolean openEventBus() {
        return true;
    }

    @Override
    public void reloadData() {
    }

    private void loadLabels() {
        ViewApi.getDynamicLabel(TAG, new UIDataListener<List<DynamicLabelModel>>() {
            @Override
            public void onSuccess(List<DynamicLabelModel> list) {
                // On failure labels stays null, so tapping the label row only shows the no-label
                // toast.
                labels = list;
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void loadCircles() {
        LCSApi.getLiveNoticeList(TAG, 1, new UIDataListener<VMLiveNoticeViewModel>() {
            @Override
            public void onSuccess(VMLiveNoticeViewModel model) {
                // A null model leaves circles null, which the circle dialog and post both treat as
                // no circles.
                circles = model == null ? null : model.getCircle_list();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_label) {
            showLabelDialog();
        } else if (id == R.id.tv_circle) {
            showCircleDialog();
        } else if (id == R.id.tv_send) {
            send();
        }
    }

    private void showLabelDialog() {
        if (labels == null || labels.isEmpty()) {
            ToastUtil.showMessage(this, getString(R.string.admin_no_label));
            return;
        }
        DynamicLabelDialog dialog = new DynamicLabelDialog();
        dialog.setData(labels);
        dialog.setSelectedPos(labelPos);
        dialog.setListener(new DynamicLabelDialog.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                labelPos = position;
                // A negative position clears the choice and puts the prompt text back.
                tvLabel.setText(position < 0 ? getString(R.string.admin_choose_label) : labels.get(position).getName());
            }
        });
        dialog.show(getSupportFragmentManager(), "label");
    }

    private void showCircleDialog() {
        if (circles == null || circles.isEmpty()) {
            ToastUtil.showMessage(this, getString(R.string.admin_no_circle));
            return;
        }
        CircleRoomDialog dialog = new CircleRoomDialog();
        dialog.setData(circles);
        dialog.setOnCheckedListener(new CircleRoomDialog.OnCheckedListener() {
            @Override
            public void onChecked() {
                // The dialog works on the same circle models, so their checked flags are read back
                // here; checked titles A and C give the text "A、C", and none checked gives the
                // prompt.
                StringBuilder names = new StringBuilder();
                for (VMLiveNoticeViewModel.CircleModel circle : circles) {
                    if (circle.isChecked()) {
                        names.append(names.length() == 0 ? "" : "、").append(circle.getTitle());
                    }
                }
                tvCircle.setText(names.length() == 0 ? getString(R.string.admin_choose_circle) : names.toString());
            }
        });
        dialog.show(getSupportFragmentManager(), "circle");
    }

    private void send() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content) && pictures.isEmpty()) {
            ToastUtil.showMessage(this, getString(R.string.admin_dynamic_empty));
            return;
        }
        // Disabled so that a second tap cannot start another upload or post while this one runs.
        tvSend.setEnabled(false);
        if (pictures.isEmpty()) {
            post(null);
            return;
        }
        // One slot per picture, all null at first; a slot turns non-null only when its result
        // arrives.
        uploadedUrls = new String[pictures.size()];
        uploadFailed = false;
        uploadNext();
    }

    /** Pictures go up one at a time, so each 9003 result belongs to the first one still missing. */
    private void uploadNext() {
        for (int i = 0; i < uploadedUrls.length; i++) {
            if (uploadedUrls[i] == null) {
                Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(UPLOAD_URL).buildUpon());
                // The index keeps names apart within one send: the third picture (i = 2) gets a
                // name ending in "_2" after the current time in milliseconds.
                builder.appendQueryParameter("filename", "dynamic_" + System.currentTimeMillis() + "_" + i);
                new UploadTask(UploadTask.UPLOAD_IMAGE).execute(pictures.get(i), builder.toString());
                return;
            }
        }
    }

    @Override
    public void processEvent(MessageEvent event) {
        // A null array means no send is waiting for uploads, so results that arrive after a
        // failure or after posting are dropped.
        if (event.getEventType() != MessageEvent.EVENT_UPLOAD_PICTURE_RESULT || uploadedUrls == null) {
            return;
        }
        Map<?, ?> result = (Map<?, ?>) event.getData();
        // Only image upload results count; other upload results on the same event type are ignored
        // here.
        if (!Integer.valueOf(UploadTask.UPLOAD_IMAGE).equals(result.get("type"))) {
            return;
        }
        String url = null;
        try { // the upload's answer: {"code":0,"data":"<the picture's address>"}
            // A missing "data" field gives null, and unparsable text throws JSONException; both
            // leave url null, which counts as a failure below.
            url = new JSONObject(String.valueOf(result.get("data"))).optString("data", null);
        } catch (JSONException ignored) {
        }
        if (!Boolean.TRUE.equals(result.get("result")) || TextUtils.isEmpty(url)) {
            uploadFailed = true;
        }
        for (int i = 0; i < uploadedUrls.length; i++) {
            if (uploadedUrls[i] == null) {
                // A failed result still fills its slot, with "" if needed, so that slot is marked
                // as answered.
                uploadedUrls[i] = url == null ? "" : url;
                break;
            }
        }
        if (uploadFailed) {
            // Dropping the array stops the chain; tapping send again uploads every picture
            // starting from the first.
            uploadedUrls = null;
            tvSend.setEnabled(true);
            ToastUtil.showMessage(this, getString(R.string.admin_picture_upload_failed));
            return;
        }
        // Slots fill front to back, so a filled last slot means all are filled; two addresses u1
        // and u2 are posted as "u1,u2".
        if (uploadedUrls[uploadedUrls.length - 1] != null) {
            post(TextUtils.join(",", uploadedUrls));
            uploadedUrls = null;
        } else {
            uploadNext();
        }
    }

    private void post(String imgurl) {
        String content = etContent.getText().toString().trim();
        // No chosen label, or labels never loaded, sends no tag.
        String tagId = labelPos < 0 || labels == null ? null : labels.get(labelPos).getId();
        String circleIds = null;
        if (circles != null) {
            List<String> ids = new ArrayList<>();
            for (VMLiveNoticeViewModel.CircleModel circle : circles) {
                if (circle.isChecked()) {
                    ids.add(circle.getId());
                }
            }
            // Checked circle ids are joined with commas, so ids 3 and 7 give "3,7"; none checked
            // sends null.
            circleIds = ids.isEmpty() ? null : TextUtils.join(",", ids);
        }
        ViewApi.saveDynamic(TAG, content, imgurl, null, null, cbWeibo.isChecked(), tagId, circleIds, new UIDataListener<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showMessage(SendConditionActivity.this, getString(R.string.admin_publish_success));
                // RESULT_OK tells the opening screen the post went out.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Re-enabled so the user can try again; a server message is shown when there is
                // one, else the default text.
                tvSend.setEnabled(true);
                ToastUtil.showMessage(SendConditionActivity.this,
                        TextUtils.isEmpty(msg) ? getString(R.string.admin_publish_failed) : msg);
            }
        });
    }
}
