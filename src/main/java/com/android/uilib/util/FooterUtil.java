/*
 * Provides a load-more footer view for lists, with a text, a progress bar and two divider views.
 * state is either STATE_NORMAL or STATE_LOADING; a tap in the normal state switches to loading and
 * calls the registered LoadingMoreListener, and the caller returns the footer to normal with
 * setLoading(false) or setFooterState once its load ends.
 */
package com.android.uilib.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.uilib.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FooterUtil {

    private Context context;

    private View footView;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;

    public TextView tv_load_more;
    private ProgressBar progressBar;

    private LoadingMoreListener loadingMoreListener;

    /**
     * Starts at 0, which is STATE_NORMAL, although the text and progress bar keep their layout
     * defaults until setFooterState is first called.
     */
    private int state;


    public interface LoadingMoreListener {
        void loadMore();
    }

    public FooterUtil(Context context) {
        this.context = context;
        initView();
    }

    /**
     * The constructor already inflates the view, so this returns that same instance on every call.
     */
    public View getFooterView() {
        if (footView == null) {
            initView();
        }
        return footView;
    }

    public TextView leftdiv;
    public TextView rightdiv;

    private void initView() {
        footView = LayoutInflater.from(context).inflate(R.layout.item_listview_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        progressBar = footView.findViewById(R.id.pb_load_more);
        leftdiv = footView.findViewById(R.id.left_div);
        rightdiv = footView.findViewById(R.id.right_div);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Switching to loading before calling loadMore makes further taps no-ops until the
                // caller resets the state, so one tap starts at most one load.
                if (state == STATE_NORMAL && loadingMoreListener != null) {
                    setFooterState(STATE_LOADING);
                    loadingMoreListener.loadMore();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void showdiv(boolean showdiv) {
        if (showdiv) {
            leftdiv.setVisibility(View.VISIBLE);
            rightdiv.setVisibility(View.VISIBLE);
        } else {
            leftdiv.setVisibility(View.GONE);
            rightdiv.setVisibility(View.GONE);

        }
    }


    /**
     * isShown also requires visible ancestors, so the visibility is reset whenever the footer or a
     * parent is hidden.
     */
    public void showLoadMoreText() {
        if (!tv_load_more.isShown()) {
            tv_load_more.setVisibility(View.VISIBLE);
        }
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    /**
     * Same as setFooterState with the matching constant; the assignment here repeats the one
     * setFooterState makes.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            state = STATE_LOADING;
            setFooterState(STATE_LOADING);
        } else {
            state = STATE_NORMAL;
            setFooterState(STATE_NORMAL);
        }
    }

    /**
     * Normal shows the load-more text with dividers and no spinner; loading shows the loading text
     * and spinner and hides the dividers. Any other value only changes state and leaves the views
     * untouched.
     */
    public void setFooterState(int state) {
        this.state = state;
        if (state == STATE_NORMAL) {
            tv_load_more.setText(context.getResources().getString(R.string.listview_load_more));
            progressBar.setVisibility(View.GONE);
            showdiv(true);
        } else if (state == STATE_LOADING) {
            tv_load_more.setText(context.getResources().getString(R.string.listView_loading));
            progressBar.setVisibility(View.VISIBLE);
            showdiv(false);
        }
    }

    /**
     * Like setFooterState(int) but shows the given text and forces it visible; an unknown state
     * still updates the text.
     */
    public void setFooterState(int state, String string) {
        this.state = state;
        tv_load_more.setText(string);
        tv_load_more.setVisibility(View.VISIBLE);
        if (state == STATE_NORMAL) {
                progressBar.setVisibility(View.GONE);
                showdiv(true);
        } else if (state == STATE_LOADING) {
                progressBar.setVisibility(View.VISIBLE);
                showdiv(false);
        }
    }

    public void addLoadingMoreListener(LoadingMoreListener loadingMoreListener) {
        this.loadingMoreListener = loadingMoreListener;
    }
}
