/*
 * Turns a tap on the circle settings row into an invitation share for the circle. The handler
 * picks the planner's display name, builds a title, a link and a message, and passes them to the
 * common module's share handler. It then records a share analytics event. The link format and the
 * message text depend on whether the app source is 3 or 4. After sharing, the refresh callback
 * reloads the hosting CircleSettingActivity.
 */
package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.sections.circlesetting.CircleSettingActivity;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.protocol.RefreshListener;
import com.sina.licaishilibrary.protocol.ShareModel;

public class CircleSettingShareViewHolder extends BaseViewHolder<CircleSettingWrapperModel> {
    public CircleSettingShareViewHolder(Context context, int layoutId, ViewGroup viewGroup) {
        super(context, layoutId, viewGroup);
    }



    @Override
    public void renderData(final CircleSettingWrapperModel circleSettingWrapperModel) {
        // A new listener is set on every renderData call, so a tap always uses the model from the
        // most recent bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit hooks bracket the handler. Exceptions are caught before the
                // exit call, so the exit hook still runs when building the share fails.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try{
                    String baseurl=ModuleProtocolUtils.getBaseUrl(getContext());
                    int appource=ModuleProtocolUtils.getAppSource(getContext());

                    boolean isSpecialSource=(appource == 4) || (appource == 3);//是否是特殊渠道
                // p_name is preferred. TextUtils.isEmpty treats null and "" alike, so either one
                // falls back to getName(). A null planner_info throws here and is swallowed by the
                // catch.
                String planner_name=circleSettingWrapperModel.planner_info.getP_name();
                if(TextUtils.isEmpty(planner_name)){
                    planner_name=circleSettingWrapperModel.planner_info.getName();
                }
                // When both names are empty, nothing is shared and no analytics event is sent.
                if(!TextUtils.isEmpty(planner_name)){
                    String title ="亲！邀请你加入" + planner_name+"的互动交流圈";
                    String url;
                    String content;
                    if(isSpecialSource){
                        // Removes "/service/api/" from the base URL and appends the detail path.
                        // For example, a base of "x/service/api/" with circle_id 12 gives
                        // "x/org/circleDetail?id=12".
                        url =baseurl.replace("/service/api/", "")+  "/org/circleDetail?id="+circleSettingWrapperModel.circle_info.circle_id;
                        content ="我发现了一个超高人气的【" + planner_name + "的互动交流圈】，真的不骗你！圈内有超多的投资者的和超牛投顾，赶紧来吧！不来绝对后悔！";
                    }else {
                        url=baseurl.replace("apic1/","")+"/wap/circle?id="+circleSettingWrapperModel.circle_info.circle_id;
                        content ="我在#新浪理财师#加入了一个超高人气的【" + planner_name + "的互动交流圈】，真的不骗你！圈内有超多的投资者的和超牛理财师，赶紧来吧！不来绝对后悔！";
                     }
                    ShareModel shareModel=new ShareModel(url, title, content);
                    RefreshListener refreshListener = new RefreshListener() {
                        @Override
                        public void refreshPage() {
                            // The context may be some other host. In that case the share still
                            // completes and only the reload is skipped.
                            if (!(getContext() instanceof CircleSettingActivity)) {
                                return;
                            }
                            ((CircleSettingActivity) getContext()).reloadData();
                        }
                    };
                    ModuleProtocolUtils.getCommonModuleProtocol(getContext())
                            .handleShareEvent(getContext(), shareModel,refreshListener);
                    // This runs after handleShareEvent returns. If the share call throws, no
                    // analytics event is recorded.
                    ModuleProtocolUtils.getSensorEvent(getContext()).circle_profile_share(circleSettingWrapperModel.circle_info.circle_id);
                }
            }catch (Exception e){e.printStackTrace();}
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

}
