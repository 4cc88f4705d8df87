/*
 * Shows one image from a URL in a full-screen dialog with no title, and closes when the image is
 * tapped. newInstance stores the URL in the arguments bundle. onCreate reads it back and gets the
 * shared image loader. onViewCreated then finds the photo view, wires the tap-to-dismiss listener
 * and starts a cached load into it. Each lifecycle method also wraps its work in tracing calls to
 * the monitoring session.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.uilib.view.photoview.PhotoView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.sinaimageloader.core.DisplayImageOptions;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;

/**
 * 显示一个图片的Fragment
 */
public class PhotoViewFragment extends DialogFragment {
    /**
     * Bundle key shared by newInstance, which writes the URL, and onCreate, which reads it.
     */
    public static final String IMG_URL = "img_url";
    public NBSTraceUnit _nbs_trace;
    /**
     * Stays null when the fragment has no arguments or the key is missing.
     */
    private String img_url;
    private ImageLoader mImageLoader;
    private PhotoView mPhotoView;

    /**
     * The URL goes into the arguments rather than a constructor so that the framework can
     * re-create the fragment with the same URL after it is destroyed and restored.
     */
    public static PhotoViewFragment newInstance(String img_url) {
        Bundle args = new Bundle();
        PhotoViewFragment fragment = new PhotoViewFragment();
        args.putString(IMG_URL, img_url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            img_url = args.getString(IMG_URL);
        }
        mImageLoader = ImageLoader.getInstance();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.PhotoViewFragment");
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog. Setting MATCH_PARENT both
        // ways after super.onStart makes the dialog window fill the screen instead of wrapping its
        // content.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.PhotoViewFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.PhotoViewFragment", container);
        // A window feature must be requested before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns, so this call belongs here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the image visible around its edges.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.PhotoViewFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first, because both the listener setup and the image load use
        // mPhotoView.
        initView(view);
        setViewListener();
        renderData();
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        mPhotoView = (PhotoView) view.findViewById(R.id.photoView);
        mPhotoView.enable();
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
        // Caching in memory and on disk lets the loader reuse an earlier copy of the same URL
        // instead of downloading it again.
        DisplayImageOptions photoOption = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        mImageLoader.displayImage(img_url, mPhotoView, photoOption);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.PhotoViewFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.PhotoViewFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
