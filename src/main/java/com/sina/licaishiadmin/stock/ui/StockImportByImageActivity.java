/*
 * Starts a batch import of stocks from images. The screen offers an example page and a picker for
 * up to nine PNG or JPEG images. When the picker returns, each chosen URI is turned into a file
 * path, and the path list is handed to StockResultActivity under the "mselected" extra.
 * REQUEST_CODE_CHOOSE links the picker launch to the result check, and lifecycle overrides wrap
 * their super calls in tracing instrumentation.
 */
package com.sina.licaishiadmin.stock.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.uilib.Matisse.Matisse;
import com.android.uilib.Matisse.MimeType;
import com.android.uilib.Matisse.Youtu.FileUtils;
import com.android.uilib.Matisse.engine.impl.GlideEngine;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.activity.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

public class StockImportByImageActivity extends BaseActionBarActivity {
     public NBSTraceUnit _nbs_trace;
     /**
      * Passed to forResult and matched in onActivityResult; results with any other code are left
      * to the base class.
      */
     private int REQUEST_CODE_CHOOSE=1;
     private TextView example_photo;
     private TextView choose_photo;
    /**
     * Replaced by the picker's URI list on each successful result.
     */
    private List<Uri> mselected =new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_importbyimage);
         getSupportActionBar().setTitle("批量导入");
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         // Runs after setContentView, since initView looks up views in that layout.
         initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        example_photo=findViewById(R.id.stock_look_explmort);
        choose_photo=findViewById(R.id.choise_photo_btn);
        example_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Opens ExampleActivity without waiting for a result.
                Intent intent=new Intent(StockImportByImageActivity.this,ExampleActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        choose_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Launches the picker for a result; the selection comes back in onActivityResult
                // with REQUEST_CODE_CHOOSE.
                Matisse.from(StockImportByImageActivity.this)
                        .choose(MimeType.of(MimeType.PNG,MimeType.JPEG))  //相片类型
                        .countable(true)   //true:选中后显示数字;false:选中后显示对号
                        .maxSelectable(9)    //可选照片的最大数量
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)  //无论横竖
                        .thumbnailScale(0.85f)    //缩放比例
                        .imageEngine(new GlideEngine())   //图片加载器
                        .forResult(REQUEST_CODE_CHOOSE); // 设置作为标记的请求码
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or one with another request code, skips this block and only reaches
        // the base class.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            try {
                mselected = Matisse.obtainResult(data);
                ArrayList<String> pathList = new ArrayList<>();
                for (int i = 0; i < mselected.size(); i++) {
                    // Resolves each URI to a file path in selection order, so three picked images
                    // give a three-entry list; a null path is logged as "null" through the + ""
                    // and is still added.
                    String path = FileUtils.getPath(this,mselected.get(i));
                    Log.e("path=====>", path + "");
                    pathList.add(path);
                }
                // The result screen opens only if every conversion succeeded; any exception is
                // logged instead, and no screen is started.
                Intent intent = new Intent(StockImportByImageActivity.this, StockResultActivity.class);
                intent.putStringArrayListExtra("mselected", pathList);
                startActivity(intent);
            } catch (Exception e) {
                Log.e("Exception", e.getMessage(), e);
                e.printStackTrace();
            }
        }
        // Always passed on to the base class, whether or not this activity handled the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Overrides the base hook with no action; this screen has nothing to reload.
     */
    @Override
    public void reloadData() {

    }
}
