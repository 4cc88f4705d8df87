/*
 * Base view holder for one message row in the circle chat list. The constructor wires three
 * listeners: a long press on the content frame opens CircleItemLongClickWindow, a tap on the
 * avatar opens the planner page for mP_uid, and a tap on the progress control retries a failed
 * send through the hosting CircleActivity. renderData binds a MCircleMSGModel and stores it as a
 * tag on the content frame and on the progress bar, where those listeners read it back. setLeft
 * and setP_uid change how renderData draws the VIP flag, level badge and owner label, so they must
 * be set before it runs.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.android.uilib.adapter.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter;
import com.sina.licaishicircle.sections.circledetail.view.CircleItemLongClickWindow;
import com.sina.licaishilibrary.net.LCSNetRequest;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.pelrezo.framework.network.net.utils.Try;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.ToastUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CircleDetailBaseViewHolder extends BaseViewHolder<MCircleMSGModel> {
    /**
     * Each message is compared with this value through isManager, and it is passed as p_uid on
     * avatar clicks.
     */
    String mP_uid;//当前圈子主ID
    /**
     * True makes renderData set the VIP flag from the service status. False leaves that flag
     * untouched.
     */
    boolean mIsLeft;
    String mC_id;
    ImageView version_img;


    View.OnClickListener mRequestClickListener;
    private View.OnLongClickListener mOnLongClickListener;

    CircleDetailBaseViewHolder(Context context, int layoutRes, ViewGroup parent) {
        super(context, layoutRes, parent);
        // Any exception while wiring goes to Try.handleException. The holder is still created, but
        // the listeners after the failing step stay unset.
        try {
            // Created with no anchor, so the first view that is long-pressed becomes the anchor
            // for the rest of this holder's life.
            mOnLongClickListener = new CircleDetailLongClickListener(null);
            getView(R.id.fl_circle_detail_content).setOnLongClickListener(mOnLongClickListener);//添加长按弹窗
            setOnClickListener(R.id.iv_user_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleProtocol protocol = CircleUtils.getCircleProtocol(getContext());
                    // Opens the page for mP_uid, the value given to setP_uid, not for the message
                    // author. Nothing happens if mP_uid is empty or no CircleProtocol is
                    // available.
                    if (protocol != null && !TextUtils.isEmpty(mP_uid)) {
                        HashMap params = new HashMap();
                        params.put("p_uid", mP_uid);
                        protocol.turn2Activity(getContext(), CircleEnum.PLANNER, params);
                    }
                }
            });
            mRequestClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying needs the activity's presenter and upload methods, so taps are
                    // ignored under any other host.
                    if (!(getContext() instanceof CircleActivity)) return;
                    //重新上传
                    MCircleMSGModel model = (MCircleMSGModel) v.getTag();
                    CircleActivity activity = (CircleActivity) getContext();
                    CircleDetailListPresenter presenter = activity.getCircleDetailListPresenter();
                    if (TextUtils.isEmpty(model.identifier) || presenter == null) {
                        ToastUtil.showMessage("发送失败");
                        return;
                    }
                    // Looks up the stored failed send by message identifier. A null result means
                    // there is nothing to resend.
                    Object request = presenter.getFailedRequest().get(model.identifier);
                    if (request == null) {
                        ToastUtil.showMessage("发送失败");
                        return;
                    }

                    // Text is retried by restarting the stored request. Before that, the row is
                    // set to state 1 and refreshed so it shows the spinner while the request runs.
                    if (request instanceof LCSNetRequest) {
                        //文本
                        model.uploadingState = 1;
                        activity.updateComment(model);
                        ((LCSNetRequest) request).start();
                    } else if (request instanceof MCircleMSGModel) {
                        //图片、语音
                        boolean isFailed = model.uploadingState == 3;
                        boolean isImage = isFailed && model.photoInfo != null;
                        if (isFailed) {//发送失败时重新上传
                            model.uploadingState = 1;
                            activity.updateComment(model);
                            if (isImage) {
                                activity.uploadImage(model.photoInfo, model);
                            } else {
                                activity.uploadVoice(model.localMediaUrl, model);
                            }
                        }
                    }
                }
            };

            getView(R.id.pg_circle_detail_loading).setOnClickListener(mRequestClickListener);
        } catch (Exception e) {
            Try.handleException(e);
        }
    }

    /**
     * Whichever view this listener is attached to, it reads the model from the content frame's
     * tag.
     */
    View.OnLongClickListener getOnLongClickListener() {
        return mOnLongClickListener;
    }

    public CircleDetailBaseViewHolder setLeft(boolean left) {
        mIsLeft = left;
        return this;
    }

    public CircleDetailBaseViewHolder setP_uid(String p_uid) {
        mP_uid = p_uid;
        return this;
    }

    public void setmC_id(String c_id) {
        mC_id = c_id;
    }

    @Override
    public void renderData(MCircleMSGModel model) {
        // A null model leaves the row as it was last bound.
        if (model == null) return;
        configUploadState(model, R.id.pg_circle_detail_loading);
        //头像处理
        ImageView avatar = (ImageView) getView(R.id.iv_user_img);
        final boolean isOrganization = !TextUtils.isEmpty(model.getU_type()) && model.getU_type().equals("2");
        final boolean isManager = model.isManager(mP_uid) && !ModuleProtocolUtils.isAdminUser(getContext());//圈子主的消息显示圈子主标签，管理员查看时除外
        //头像、名字、时间、信息
        View view = getView(R.id.fl_circle_detail_content);
        // The long-press listener reads this tag to learn which message was pressed.
        view.setTag(model);

        // One fixed name gets a bundled avatar. Every other name loads model.getImage() through
        // Glide, cropped to a circle, with the default avatar as placeholder and error image.
        if (!TextUtils.isEmpty(model.getName()) && model.getName().equals("理财小妹")) {
            avatar.setImageResource(R.drawable.lcs_circle_detail_item_sister);
        } else {
            Glide.with(itemView).load(model.getImage()).apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.lcs_org_avatar_default).error(R.drawable.lcs_org_avatar_default)).into(avatar);
        }
        setText(R.id.tv_circle_detail_username, model.getName());
        version_img = (ImageView) getView(R.id.iv_circle_name_version);

        // Every name yields a badge level from 0 to 10. Values up to 10 are used as they are, and
        // larger ones are cut to their first digit: 12 shows level 1 and 47 shows level 4.
        int version = getversion(model.getName());
        if (version > 10) {
            setLevImg(getone(version));
        } else {
            setLevImg(version);
        }

        //圈子大v
        ImageView tv_vip_flag = (ImageView) getView(R.id.tv_circle_vip_flag);
        // Only statuses 0, 1 and 2 change the flag.
        if (mIsLeft) {
            switch (model.getService_status()) {
                case 0: //无V标签
                    tv_vip_flag.setVisibility(View.GONE);
                    break;
                case 1: //黄V
                    tv_vip_flag.setVisibility(View.VISIBLE);
                    tv_vip_flag.setImageResource(R.drawable.circle_icon_vipyellow_def);
                    break;
                case 2: //灰V
                    tv_vip_flag.setVisibility(View.VISIBLE);
                    tv_vip_flag.setImageResource(R.drawable.circle_icon_vipgray_def);
                    break;
            }
        }

        // This runs after setLevImg has made the badge visible, so the hiding here takes effect.
        // On the left, an owner's message seen by a non-admin shows only the owner label.
        if (isManager && mIsLeft) {
            tv_vip_flag.setVisibility(View.GONE);
            version_img.setVisibility(View.GONE);
        }
        // This check has no admin exception, so on the right the owner's badge is hidden even for
        // admins.
        if (model.isManager(mP_uid) && !mIsLeft) {
            version_img.setVisibility(View.GONE);
        }
        //圈子主标签
        setVisible(R.id.tv_circle_detail_manager_flag, isManager);
    }

    public int getversion(String name) {

        // Example: "V3_abc" gives 3 and "L12_x" gives 12. "V_abc" gives 0 because no digit follows
        // the first character, and a name without "_" also gives 0.
        if (!TextUtils.isEmpty(name) && name.contains("_")) {
            // Reads the digits right after the first character (at most nine, so they fit an int);
            // no digit there gives 0.
            Matcher matcher = Pattern.compile("^.(\\d{1,9})").matcher(name);
            return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
        }
        return 0;
    }

    /**
     * Levels 0 to 10 each show one icon and make the badge visible. Any other value changes
     * nothing.
     */
    public void setLevImg(int Leval) {
        switch (Leval) {
            case 0:
                version_img.setVisibility(View.VISIBLE);
                version_img.setImageResource(R.drawable.circle_icon_cg);
                break;
            case 1:
                version_img.setVisibility(View.VISIBLE);
                version_img.setImageResource(R.drawable.circle_icon_wb);
                break;
            case 2:
                version_img.setVisibility(View.VISIBLE);
                version_img.setImageResource(R.drawable.circle_icon_xk);
                break;
            case 3:
                version_img.setVisibility(View.VISIBLE);
                version_img.setImageResource(R.drawable.circle_icon_xz);
                break;
            case 4:
                version_img.setVisibility(View.VISIBLE);
                version_img.setImageResource(R.drawable.circle_icon_xf);
                break;
            case 5:
                version_img.setVisibility(View.VISIBLE);
                version_img.setImageResource(R.drawable.circle_dz);
                break;
            case 6:
                version_img.setVisibility(View.VISIBLE);
                version_img.setImageResource(R.drawable.circle_icon_th);
                break;
            case 7:
                version_img.setVisibility(View.VISIBLE);
                version_img.setImageResource(R.drawable.circle_icon_fh);
                break;
            case 8:
                version_img.setVisibility(View.VISIBLE);
                version_img.setImageResource(R.drawable.circle_icon_dfh);
                break;
            case 9:
                version_img.setVisibility(View.VISIBLE);
                version_img.setImageResource(R.drawable.circle_icon_csy);
                break;
            case 10:
                version_img.setVisibility(View.VISIBLE);
                version_img.setImageResource(R.drawable.circle_icon_sf);
                break;

        }
    }

    public int getone(int Leval) {

        // Keeps the first decimal digit: 47 becomes 4 and 123456789 becomes 1.
        Integer integer = Integer.parseInt(("" + Leval).substring(0, 1));

        return integer;
    }

    /**
     * Drops the text before the first "_" and joins the remaining pieces without separators, so
     * "V3_ab_c" becomes "abc". An empty name or one without "_" is returned unchanged.
     */
    public String subtwo(String name) {
        if (!TextUtils.isEmpty(name) && name.contains("_")) {
            String[] strings = name.split("_");
            String substwoname = "";
            for (int i = 1; i < strings.length; i++) {
                substwoname += strings[i];
            }
            return substwoname;
        }
        return name;
    }


    /**
     * 根据上传状态显示加载中或发送失败图标
     *
     * @param showView
     */
    void configUploadState(MCircleMSGModel model, int showView) {
        // Both branches set visibility and drawable, so each bind replaces whatever the previous
        // model left.
        ProgressBar ib_image_upload_preview = (ProgressBar) getView(showView);
        boolean isFailed = model.uploadingState == 3;
        // The retry listener reads this tag, so it must point at the current model.
        ib_image_upload_preview.setTag(model);
        if (isFailed) {
            ib_image_upload_preview.setVisibility(View.VISIBLE);
            final int size = 15;
            Drawable loadingDrawable = ContextCompat.getDrawable(getContext(), R.drawable.lcs_circle_detail_send_comment_failed);
            // The failed icon is 15 sp square, converted to pixels, so it scales with the font
            // size setting.
            loadingDrawable.setBounds(0, 0, DensityUtil.sp2px(getContext(), size), DensityUtil.sp2px(getContext(), size));
            ib_image_upload_preview.setIndeterminateDrawable(loadingDrawable);
        } else {
            // State 1 shows the loading animation. Any other non-failed state hides the control
            // with INVISIBLE, which keeps its space in the layout.
            ib_image_upload_preview.setVisibility(model.uploadingState == 1 ? View.VISIBLE : View.INVISIBLE);
            Drawable loadingDrawable = ContextCompat.getDrawable(getContext(), R.drawable.lcs_org_library_loading_anim);
            final int size = 15;
            loadingDrawable.setBounds(0, 0, DensityUtil.sp2px(getContext(), size), DensityUtil.sp2px(getContext(), size));
            ib_image_upload_preview.setIndeterminateDrawable(loadingDrawable);
        }
    }

    class CircleDetailLongClickListener implements View.OnLongClickListener {
        private View anchorView;//弹窗吸附在的View，即长按的View

        CircleDetailLongClickListener(View anchorView) {
            this.anchorView = anchorView;
        }

        @Override
        public boolean onLongClick(View v) {
            // The first view pressed is kept as the anchor from then on.
            if (anchorView == null) anchorView = v;
            MCircleMSGModel model = (MCircleMSGModel) getView(R.id.fl_circle_detail_content).getTag();
            if (model == null) return false;
            boolean isTxt = model.msg_type.equals("LCSG:IM:TXT");//剪贴板支持复制文字
            boolean isSelf = model.isSelfMsg(getContext());
            //管理员可处理他人的文字消息
            boolean requestPermission = ModuleProtocolUtils.isAdminUser(getContext());
            // Reply rights therefore require an admin viewer, a text message and a message sent by
            // someone else.
            requestPermission = requestPermission && isTxt && !isSelf;
            // Text with rights gives the full menu, and text without rights gives copy only.
            // Non-text messages get POP_TYPE_NONE, and no popup is shown.
            int popType = isTxt && requestPermission ? CircleItemLongClickWindow.CircleItemPopType.POP_TYPE_TEXT_AND_REPLY : isTxt ? CircleItemLongClickWindow.CircleItemPopType.POP_TYPE_ONLY_COPY : requestPermission ? CircleItemLongClickWindow.CircleItemPopType.POP_TYPE_ONLY_REPLY : CircleItemLongClickWindow.CircleItemPopType.POP_TYPE_NONE;
            if (popType == CircleItemLongClickWindow.CircleItemPopType.POP_TYPE_NONE) return false;
            CircleItemLongClickWindow popLongClick = new CircleItemLongClickWindow(getContext(), model, popType);
            popLongClick.showAbove(anchorView);
            return false;
        }
    }
}
