/*
 * Shows an empty-data placeholder built from business_common_empty_layout, either as the holder's
 * own item view or inflated on demand from a ViewStub. The tip text is rendered as HTML, followed
 * by a line prompting a tap to refresh. Tapping the text forwards to the supplied click listener,
 * and the fragment-based constructor turns that tap into reloadData on the fragment. It also acts
 * as an ItemViewDelegate that reports the same layout.
 */
package com.sina.licaishiadmin.ui.delegate;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.hxservice.BaseActivity;
import com.sina.licaishiadmin.ui.fragment.BaseFragment;

/**
 * 定义一个自定义的空数据提示View
 */
public class BusinessEmptyViewHolder extends BaseBusinessViewHolder<Object> implements ItemViewDelegate {

    private String mTipText;
    /**
     * Set on the first showEmptyLayout call and reused afterwards, so the stub is inflated at most
     * once.
     */
    private View mBase_empty_layout;

    public BusinessEmptyViewHolder(Context context) {
        super(context, new View(context));
    }

    public BusinessEmptyViewHolder(Context context, String tip, final View.OnClickListener l) {
        super(context, LayoutInflater.from(context).inflate(R.layout.business_common_empty_layout, null));
        // mTipText must be assigned before configEmptyView, which reads it.
        this.mTipText = tip;
        configEmptyView(itemView, l);
    }

    public BusinessEmptyViewHolder(Context context, String tip, final BaseFragment baseFragment) {
        this(context, tip, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null fragment the tap is ignored.
                if (baseFragment != null) {
                    baseFragment.reloadData();
                }
            }
        });
    }

    public BusinessEmptyViewHolder(final Context context, String tip) {
        this(context, tip, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof BaseActivity) {
                }
            }
        });
    }

    public BusinessEmptyViewHolder(ViewGroup parent, Context context) {
        super(context, parent, R.layout.business_common_empty_layout);
    }

    public void showEmptyLayout(final ViewStub viewStub, String tipText, final View.OnClickListener onClickListener) {
        // Once the layout exists, tipText and onClickListener are ignored; only the first call's
        // values take effect.
        if (mBase_empty_layout != null) {
            mBase_empty_layout.setVisibility(View.VISIBLE);
        } else {
            mBase_empty_layout = showEmptyLayout(getContext(), viewStub, tipText, onClickListener);
            mBase_empty_layout.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenEmptyLayout() {
        if (mBase_empty_layout != null) {
            mBase_empty_layout.setVisibility(View.GONE);
        }
    }

    protected View showEmptyLayout(Context context, ViewStub viewStub, String tipText, final View.OnClickListener onClickListener) {
        this.mTipText = tipText;
        View mView = null;
        try {
            viewStub.setLayoutResource(R.layout.business_common_empty_layout);
            // A ViewStub can be inflated only once. On any exception the method returns an empty
            // FrameLayout instead, which the caller caches like a real layout.
            mView = viewStub.inflate();
            configEmptyView(mView, onClickListener);
        } catch (Exception e) {
            e.printStackTrace();
            mView = new FrameLayout(context);
        }
        return mView;
    }


    protected void configEmptyView(View mView, final View.OnClickListener onClickListener) {
        TextView emptyTitle = (TextView) mView.findViewById(R.id.business_tv_empty);
        // mTipText is parsed as HTML, so any markup in it is interpreted rather than shown.
        emptyTitle.setText(Html.fromHtml(mTipText + "<br>点击图标刷新!"));
        // The tap goes through a wrapper so that a null listener makes it a no-op.
        emptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.business_common_empty_layout;
    }

    @Override
    public void convert(BaseViewHolder holder, Object s, int position) {

    }
}
