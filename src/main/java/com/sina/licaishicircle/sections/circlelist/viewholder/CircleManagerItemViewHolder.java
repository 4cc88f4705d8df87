/*
 * Renders one row of the managed-circle list with its icon, its title, and a title drawable and
 * right tag chosen by the model's numeric type. When circle_type is 1, live-type rows get a quit
 * tag that asks for confirmation and shows the holder's loading dialog. It then calls the quit
 * API, and on success hands the model to viewHolderCallback so the list can drop the row. Vip rows
 * of type 2001 show the days left until expiry instead. One LoadingDialog is built per holder and
 * reused for every quit it handles.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.android.uilib.loadingdialog.LoadingDialog;
import com.android.uilib.util.DialogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.DateUtils;

import java.text.ParseException;

public class CircleManagerItemViewHolder extends BaseViewHolder<MBaseCircleListModel> {

    /**
     * Read only once, when the loading dialog is configured in the constructor.
     */
    LoadingDialog.Speed speed = LoadingDialog.Speed.SPEED_TWO;
    private long delayedTime = 1000;
    private int repeatTime = 0;
    /**
     * Translucent white, with alpha 100 out of 255, used as the dialog's draw color.
     */
    private int color = Color.argb(100, 255, 255, 255);
    private ImageLoader imageDownloader = ImageLoader.getInstance();
    private View base_view;
    private Context mContext;
    private LoadingDialog ld;

    public CircleManagerItemViewHolder(Context context, int resId, ViewGroup parent) {
        super(context, resId, parent);
        mContext = context;
        base_view = itemView;


        // The dialog is created and given its texts once here; quitCircleById only shows it and
        // switches it to success or failure.
        ld = new LoadingDialog(mContext);
        ld.setLoadingText("退出中...")
                .setSuccessText("退出成功")
                .setFailedText("退出失败")
                .setInterceptBack(false)
                .setLoadSpeed(speed)
                .setRepeatCount(repeatTime)
                .setDrawColor(color);



    }

    @Override
    public void renderData(final MBaseCircleListModel mCircleManagerListModel) {
        ImageView img = (ImageView)getView(R.id.circle_manager_icon);

        TextView righttag = (TextView)getView(R.id.circle_manager_righttag);
        TextView title = (TextView)getView(R.id.circle_manager_title);
        // The listener is replaced on every render and captures the current model, so a recycled
        // row opens the circle it now shows.
        base_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mContext.startActivity(CircleActivity.newIntentInstance(mContext,mCircleManagerListModel.circle_id));
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        imageDownloader.displayImage(mCircleManagerListModel.image,img, FConstants.radiu_90_options);
        title.setText(mCircleManagerListModel.title);
        // The drawable, tag visibility and tag listener are reset first because holders are
        // recycled. Without this, a row that once showed a vip icon or quit tag would keep it for
        // a type that sets none.
        title.setCompoundDrawables(null,null,null,null);
        righttag.setVisibility(View.GONE);
        righttag.setOnClickListener(null);



        // Type is turned into a string so that the cases can match text; types not listed show
        // no title drawable and no right tag.
        switch (mCircleManagerListModel.type+""){
            case "0":
            case "3001":
            case "4001":
            case "5001":
            case "6001":
                //直播
                if (mCircleManagerListModel.is_live == 1){
                    // The drawable comes from getDrawableByResourcesId because
                    // setCompoundDrawables uses the drawable's existing bounds.
                    title.setCompoundDrawables(null,null, getDrawableByResourcesId(R.drawable.lcs_circle_live_icon),null);
                }
                // circle_type 1 shows the quit tag; with any other value the tag stays hidden.
                if (mCircleManagerListModel.circle_type == 1) {
                    righttag.setText("退出");
                    righttag.setVisibility(View.VISIBLE);
                    righttag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Cancel does nothing, and only confirm goes on to the network call.
                            DialogUtil.showAlertDailog(mContext, "提示", "确认退出该圈子？", "确认", "取消", new DialogUtil.DialogCallBack() {
                                @Override
                                public void onCancel(View v) {
                                }

                                @Override
                                public void onConfirm(View v) {
                                    quitCircleById(mCircleManagerListModel);

                                }
                            });
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
                break;
            case "1001"://vip
                // Type 1001 shows the vip icon but never a right tag, whatever circle_type is.
                title.setCompoundDrawables(null,null, getDrawableByResourcesId(R.drawable.lcs_circle_vip_icon),null);
                break;
            case "2001":
                title.setCompoundDrawables(null,null, getDrawableByResourcesId(R.drawable.lcs_circle_vip_icon),null);
                if (mCircleManagerListModel.circle_type == 1) {
                    try {
                        // Shows the whole days from now until end_time, for example now 2 days
                        // before end_time gives "2天后过期". If parsing fails, the tag stays hidden.
                        righttag.setText(DateUtils.daysBetween(DateUtils.format2Y_M_D_H_M_S(System.currentTimeMillis()), mCircleManagerListModel.end_time) + "天后过期");
                        righttag.setVisibility(View.VISIBLE);
                    } catch (ParseException e) {
                        // On a parse failure the text is not set, so the tag keeps the GONE state
                        // from the reset above.
                        e.printStackTrace();
                    }
                    righttag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
                break;
        }


    }

    /**
     * Bounds are set to the drawable's minimum size. setCompoundDrawables does not measure the
     * drawable, so without bounds it would draw at zero size.
     */
    private Drawable getDrawableByResourcesId(int drawableId) {
        Drawable drawable = mContext.getResources().getDrawable(drawableId);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * mContext is cast to Activity, so this holder must be built with an Activity context or a
     * confirmed quit fails with a ClassCastException.
     */
    private void quitCircleById(final MBaseCircleListModel mCircleManagerListModel) {


        ld.show();
        // The holder's simple class name is passed as the request's tag.
        CircleApis.quitCircle(CircleManagerItemViewHolder.class.getSimpleName(),(Activity)mContext, mCircleManagerListModel.circle_id, new UIDataListener<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {

                // The dialog shows success before the callback runs; the list intermediary's
                // callback then removes this model and refreshes the list.
                ld.loadSuccess();

                if(viewHolderCallback != null){
                    viewHolderCallback.callback(mCircleManagerListModel);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // On failure the row stays, and the error code and message are not used beyond
                // showing the failed state.
                ld.loadFailed();
            }
        });
    }
}
