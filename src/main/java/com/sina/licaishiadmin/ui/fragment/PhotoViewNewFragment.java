/*
 * Shows one image in a full-screen black dialog, loaded either from a URL with Glide or from a
 * drawable resource id, and closes when the image is tapped. Each factory stores one of the two
 * arguments. onCreate reads both, and renderData prefers a non-empty URL, falling back to a
 * non-zero resource id. The view tree is built in code as a RelativeLayout holding the centered
 * photo view. addSaveView can add a bottom button to it that writes the shown bitmap as a JPEG
 * through saveImageToGallery and asks the media scanner to index the file.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.uilib.view.photoview.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.pelrezo.framework.network.net.utils.LXTDeviceManger;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 显示一个图片的Fragment
 */
public class PhotoViewNewFragment extends DialogFragment {
    public static final String IMG_URL = "img_url";
    /**
     * Bundle key for the resource-id variant, read with getInt in onCreate.
     */
    public static final String IMAGE_RESID = "localImageResId";
    public NBSTraceUnit _nbs_trace;
    private String img_url;
    /**
     * Zero when the fragment was built from a URL, because getInt returns 0 for a missing key;
     * renderData reads zero as "no resource".
     */
    private int imageResId;
    private ImageLoader mImageLoader;
    private PhotoView mPhotoView;
    /**
     * Root layout created in onCreateView. addSaveView adds to it, so that method only works once
     * the view has been created.
     */
    private ViewGroup mContentView;

    public static PhotoViewNewFragment newInstance(String img_url) {
        Bundle args = new Bundle();
        PhotoViewNewFragment fragment = new PhotoViewNewFragment();
        args.putString(IMG_URL, img_url);
        fragment.setArguments(args);
        return fragment;
    }

    public static PhotoViewNewFragment newInstance(int resId) {
        Bundle args = new Bundle();
        PhotoViewNewFragment fragment = new PhotoViewNewFragment();
        args.putInt(IMAGE_RESID, resId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Only one of the two keys is ever set by the factories, so the other field ends up
            // null or 0.
            img_url = args.getString(IMG_URL);
            imageResId = args.getInt(IMAGE_RESID);
        }
        mImageLoader = ImageLoader.getInstance();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.PhotoViewNewFragment");
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.PhotoViewNewFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.PhotoViewNewFragment", container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A black window background sits behind the image, whatever size the image is scaled to.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.black);

        // The layout is built in code, with no layout file, so the save button can be added to the
        // same parent later.
        mContentView = new RelativeLayout(getContext());
        mPhotoView = new PhotoView(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mPhotoView.setLayoutParams(layoutParams);
        mContentView.addView(mPhotoView);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.PhotoViewNewFragment");
        return mContentView;
    }

    /**
     * 外部调用添加按钮
     */
    public void addSaveView() {
        TextView saveView = new TextView(getContext());
        // The button is 76% of the screen width, truncated to whole pixels; on a 1080 px wide
        // screen that is (int) 820.8 = 820 px.
        int width = (int) (DensityUtil.getScreenWidth(getActivity()) * 0.76);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, DensityUtil.sp2px(getContext(), 44));
        // The bottom margin equals the button height, both converted from 44 sp, so the button
        // floats one button-height above the bottom edge.
        layoutParams.setMargins(0, 0, 0, DensityUtil.sp2px(getContext(), 44));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        saveView.setLayoutParams(layoutParams);
        saveView.setText("保存到手机");
        saveView.setGravity(Gravity.CENTER);
        saveView.setTextSize(15);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.sp2px(getContext(), 2));
        // An alpha of 153 out of 255 gives white at about 60% opacity, so the image shows faintly
        // through the button.
        drawable.setColor(Color.argb(153, 255, 255, 255));
        saveView.setBackgroundDrawable(drawable);
        // Added after the photo view, so the button is drawn on top of the image.
        mContentView.addView(saveView);

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                //保存图片
                Drawable drawable = mPhotoView.getDrawable();
                // Only a BitmapDrawable exposes a Bitmap. If the view holds no drawable yet, or a
                // drawable of another type, the tap does nothing.
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    saveImageToGallery(getContext(), bitmap);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mPhotoView already exists here because onCreateView created it, unlike the first
        // fragment, which looks it up in an inflated layout.
        mPhotoView.enable();
        // The tap-to-dismiss listener is on the photo view only, so taps on the save button do not
        // close the dialog.
        setViewListener();
        renderData();
    }

    /**
     * UI监听函数
     */
    private void setViewListener() {
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 渲染数据
     */
    private void renderData() {
        // When both arguments are set, the URL wins; when neither is set, the photo view stays
        // empty.
        if (!TextUtils.isEmpty(img_url)) {
            RequestOptions requestOptions = new RequestOptions();
            // fitCenter scales the image to fit entirely inside the view while keeping its aspect
            // ratio.
            requestOptions.fitCenter();
            Glide.with(getContext()).load(img_url).apply(requestOptions).into(mPhotoView);
        } else if (imageResId != 0) {
            mPhotoView.setImageResource(imageResId);
        }
    }

    /**
     * 改变图片大小
     *
     * @param bitmap
     */
    private Bitmap changesize(Bitmap bitmap) {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int w_screen = windowManager.getDefaultDisplay().getWidth();
        int h_screen = windowManager.getDefaultDisplay().getHeight();
        int w_picture = bitmap.getWidth() / 2;
        int h_picture = bitmap.getHeight() / 2;
        int picscle = w_screen / w_picture;
        Matrix matrix = new Matrix();
        matrix.postScale(picscle, h_picture * picscle);
        Bitmap bmp = null;
        bmp = Bitmap.createBitmap(bitmap, 0, 0, w_picture, h_picture, matrix, true);
        if (bitmap != null && bitmap.equals(bmp) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return bmp;
    }

    /**
     * Static, so it needs only a Context and can be used without an instance of this fragment.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        // For a null bitmap the failure is always logged, but the toast appears only where
        // LXTDeviceManger.isLXTDevice() returns true. The method then returns without touching
        // storage.
        if (bitmap == null) {
            Log.e(PhotoViewNewFragment.class.getSimpleName(), "保存图片失败");
            if (LXTDeviceManger.isLXTDevice()) {
                ToastUtil.showMessage(context, "保存图片失败");
            }
            return;
        }

        //生成路径
        String root = Environment.getExternalStorageDirectory().toString();

        //创建目录
        File myDir = new File(root, "licaishi");
        // mkdir creates only the last directory level and its result is not checked; if the
        // directory is still missing, opening the stream below throws FileNotFoundException, which
        // the first catch handles.
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        // The file is named after the current time in milliseconds, so each save normally creates
        // a new file rather than overwriting an old one.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(myDir, fileName);

        //保存文件
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the maximum JPEG quality setting, trading file size for fidelity.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The stream is flushed and closed before the broadcast, so the scanner finds the
            // complete file on disk.
            out.close();

            // 通知图库扫描新文件，仅在写入成功后
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            // The broadcast carries a file URI pointing at the new JPEG, which lets the gallery
            // pick it up.
            context.sendBroadcast(intent);
            ToastUtil.showMessage(context, "保存图片成功");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showMessage(context, "保存图片失败");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showMessage(context, "保存图片失败");
        }
    }

    @Override
    public void onPause() {
        // The visibility flag passed to the monitoring session is read before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.PhotoViewNewFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.PhotoViewNewFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported to the monitoring session before the base class records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
