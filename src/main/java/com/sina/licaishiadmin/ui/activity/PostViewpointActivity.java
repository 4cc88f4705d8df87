/*
 * Validates a title and body, then sends them to ViewApi.saveView as a text viewpoint. On success
 * it builds a local MViewDraftModel from the same inputs and returns it as the activity result.
 * The optional package from the intent supplies the package id and title, and decides whether the
 * package label shows. The publish button is disabled while the request runs and is re-enabled
 * only on failure, since success finishes the screen.
 */
package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.ViewApi;
import com.sina.licaishiadmin.model.MViewDraftModel;
import com.sina.licaishilibrary.model.MPkgBaseModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

/**
 * 发布观点：标题和正文，以文字观点（type 1）存并发布（saveView，sbt_type "publish"）。
 * Extra "pkgModel"（MPkgBaseModel，可无）：观点所属的观点包。
 * 发布成功后返回 RESULT_OK，extra "viewpointModel"（MViewDraftModel，v_id 为发布时刻，如草稿的 v_id，列表按它显示时间）和
 * "status"（0：已发布），观点列表据此把它插到最前。
 */
public class PostViewpointActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Also serves as the network request tag.
     */
    private static final String TAG = "PostViewpointActivity";
    /** saveView 的 type：1 文字观点（不带音视频） */
    private static final int TYPE_TEXT = 1;

    private EditText etTitle;
    private EditText etContent;
    private CheckBox cbShareCircle;
    private TextView tvPublish;
    private MPkgBaseModel pkgModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_viewpoint);
        setTitle(R.string.admin_post_viewpoint_title);
        pkgModel = (MPkgBaseModel) getIntent().getSerializableExtra("pkgModel");
        etTitle = (EditText) findViewById(R.id.et_view_title);
        etContent = (EditText) findViewById(R.id.et_view_content);
        cbShareCircle = (CheckBox) findViewById(R.id.cb_share_circle);
        tvPublish = (TextView) findViewById(R.id.tv_publish);
        TextView tvPkg = (TextView) findViewById(R.id.tv_view_pkg);
        // The package label shows only when a package with a non-empty title was passed; otherwise
        // it takes no space.
        if (pkgModel != null && !TextUtils.isEmpty(pkgModel.getTitle())) {
            tvPkg.setText(pkgModel.getTitle());
            tvPkg.setVisibility(View.VISIBLE);
        } else {
            tvPkg.setVisibility(View.GONE);
        }
        tvPublish.setOnClickListener(this);
    }

    @Override
    public void reloadData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_publish) {
            publish();
        }
    }

    private void publish() {
        // Both fields are trimmed first, so text made only of spaces counts as empty and is
        // refused.
        final String title = etTitle.getText().toString().trim();
        final String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showMessage(this, getString(R.string.admin_viewpoint_title_empty));
            return;
        }
        // Checked after the title, so when both fields are empty only the title message shows.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMessage(this, getString(R.string.admin_viewpoint_content_empty));
            return;
        }
        // Without a package, an empty string is sent as the package id, and the same empty id goes
        // into the returned model.
        final String pkgId = pkgModel == null ? "" : pkgModel.getId();
        final boolean shareCircle = cbShareCircle.isChecked();
        // Disabled before the request so a second tap cannot send the viewpoint again while the
        // first is in flight.
        tvPublish.setEnabled(false);
        // Only the title, content, package id, share flag and type come from this screen; the
        // other arguments are fixed values.
        ViewApi.saveView(TAG, "", "0", pkgId, title, "", content, "", "publish", false, shareCircle,
                TYPE_TEXT, "", "", null, new UIDataListener<String>() {
                    @Override
                    public void onSuccess(String vId) {
                        // The returned vId is not used; the result model is built from the local
                        // inputs.
                        MViewDraftModel draft = new MViewDraftModel();
                        draft.setV_id(System.currentTimeMillis());
                        draft.setTitle(title);
                        draft.setPublic_viewpoint(content);
                        draft.setPkg_id(pkgId);
                        if (pkgModel != null) {
                            draft.setPkg_title(pkgModel.getTitle());
                        }
                        // The checkbox state travels as 1 or 0, matching the flag sent in the
                        // request.
                        draft.setShareCircle(shareCircle ? 1 : 0);
                        draft.setType(TYPE_TEXT);
                        ToastUtil.showMessage(PostViewpointActivity.this, getString(R.string.admin_publish_success));
                        Intent data = new Intent();
                        data.putExtra("viewpointModel", draft);
                        data.putExtra("status", 0);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Re-enabled so the user can retry; an empty server message falls back to
                        // the generic failure text.
                        tvPublish.setEnabled(true);
                        ToastUtil.showMessage(PostViewpointActivity.this,
                                TextUtils.isEmpty(msg) ? getString(R.string.admin_publish_failed) : msg);
                    }
                });
    }
}
