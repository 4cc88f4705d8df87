/*
 * Static helpers for a comment feed screen. rebuildBala splices two optional summary models into
 * the comment list just after any pinned entries. The two startAnimation overloads slide the list,
 * the comment bar and related views between two positions with an AnimatorSet, and swap
 * visibilities from listener callbacks. The other methods handle upvoting, the "cannot upvote"
 * dialog, ownership checks and number formatting. Upvoting reads the count shown in a TextView and
 * writes the new value back to both the view and the MTalkModel. No state is kept between calls.
 */
package com.sina.licaishiadmin.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.widget.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.TalkApi;
import com.sina.licaishiadmin.ui.fragment.GuideTradeTimeFragment;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.VMLCSLiveCaoDianModel;
import com.sina.licaishilibrary.model.VMLCSLiveUpDownModel;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TalkUtils {

    public TalkUtils() {
    }

    /**
     * Direction flags for startAnimation; the animators are only built for these two values, so
     * callers pass one of them.
     */
    public final static int ANIMATION_DOWN = 1;
    public final static int ANIMATION_UP = 2;

    /**
     * Returns a new list holding the comments plus the two extra models; the caller's list is not
     * changed. The first model is added only when its getData() is non-empty, the second whenever
     * it is non-null. With a null or empty list, the result holds just those models, first model
     * first.
     */
    public static List<Object> rebuildBala(List<MTalkModel> list, VMLCSLiveCaoDianModel cai_dian_ma_bi_model, VMLCSLiveUpDownModel model) {
        List<Object> result = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            if (cai_dian_ma_bi_model != null && cai_dian_ma_bi_model.getData() != null && cai_dian_ma_bi_model.getData().size() > 0)
                result.add(cai_dian_ma_bi_model);
            if (model != null)
                result.add(model);
            return result;
        } else {
            result.addAll(list);
        }

        // Counts only the leading run of pinned comments (getIs_top() == 1); a pinned entry after
        // an unpinned one is not counted, so the extra models land right after the top block.
        int index = 0;
        while (index < list.size() && list.get(index).getIs_top() == 1) {
            index++;
        }
        // With pinned comments, the first model goes right after them. For example, 5 comments
        // with 2 pinned put it at index 2, and then the second model at min(2 + 2, 6) = 4, one
        // ordinary comment further down.
        if (index > 0) {
            if (cai_dian_ma_bi_model != null && cai_dian_ma_bi_model.getData() != null && cai_dian_ma_bi_model.getData().size() > 0)
                result.add(index, cai_dian_ma_bi_model);
            if (list.size() >= 2) {
                if (model != null)
                    result.add(Math.min(index + 2, result.size()), model);
            } else {
                if (model != null)
                    result.add(index + 1, model);
            }
        } else {
            // With no pinned comments, the first model leads the list and the second goes at
            // position 2, clamped to the list size. For example, comments a, b, c with both models
            // give [first, a, second, b, c], and without the first model they give [a, b, second,
            // c].
            if (cai_dian_ma_bi_model != null && cai_dian_ma_bi_model.getData() != null && cai_dian_ma_bi_model.getData().size() > 0)
                result.add(0, cai_dian_ma_bi_model);
            if (model != null)
                result.add(Math.min(2, result.size()), model);
        }
        return result;
    }

    /**
     * 回复框隐藏、显示动画
     *
     * @param animation_flag
     * @param recycler_view
     * @param commentBar
     * @param input
     * @param see_more
     * @param sideView
     */
    public static void startAnimation(final int animation_flag, final RecyclerView recycler_view, final View commentBar, final View input, final View see_more, View sideView, float width, float offsetX, final FragmentActivity context) {
        // Targets depend on direction. For DOWN, the list and comment bar move down by width and
        // the side view shifts left by offsetX. For UP, all return to 0, with the comment bar
        // first pushed to width. The list and side view run for 500 ms; each comment bar step runs
        // for 300 ms.
        ObjectAnimator abb = null, cb_hide = null, cb_show = null, as = null;
        if (animation_flag == ANIMATION_DOWN) {
            abb = ObjectAnimator.ofFloat(recycler_view, "translationY", width);
            cb_hide = ObjectAnimator.ofFloat(commentBar, "translationY", width);
            cb_show = ObjectAnimator.ofFloat(commentBar, "translationY", 0);
            as = ObjectAnimator.ofFloat(sideView, "translationX", -offsetX);
            abb.setInterpolator(new AccelerateInterpolator());
        } else if (animation_flag == ANIMATION_UP) {
            abb = ObjectAnimator.ofFloat(recycler_view, "translationY", 0);
            cb_hide = ObjectAnimator.ofFloat(commentBar, "translationY", 0);
            cb_show = ObjectAnimator.ofFloat(commentBar, "translationY", width);
            as = ObjectAnimator.ofFloat(sideView, "translationX", 0);
            abb.setInterpolator(new DecelerateInterpolator());
        }
        abb.setDuration(500);
        as.setDuration(500);
        cb_hide.setDuration(300);
        cb_show.setDuration(300);
        as.setInterpolator(new BounceInterpolator());
        // Visibility changes hang on the list animator. When DOWN starts, see_more is hidden and
        // the list scrolls back to its first item. When UP ends, input and see_more become
        // visible; when DOWN ends, input becomes GONE.
        abb.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animation_flag == ANIMATION_DOWN) {
                    if (see_more != null) {
                        see_more.setVisibility(View.INVISIBLE);
                    }
                    recycler_view.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation_flag == ANIMATION_UP) {
                    if (see_more != null)
                        see_more.setVisibility(View.VISIBLE);
                    input.setVisibility(View.VISIBLE);
                } else {
                    input.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Runs after this comment bar animator ends, in either direction, and opens guide page 2
        // when GuideUtils allows it. The dialog is shown through the activity's support fragment
        // manager.
        cb_show.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (GuideUtils.isTradeTimeFragment(2, context)) {
                    GuideTradeTimeFragment fragment = new GuideTradeTimeFragment();
                    Bundle args = new Bundle();
                    args.putInt("page", 2);
                    fragment.setArguments(args);
                    fragment.show(context.getSupportFragmentManager(), "");
                }
            }
        });
        // Each after() makes the animator given to play() wait for that one, so the other three
        // start together and the play() animator runs last. For DOWN, the comment bar returns to 0
        // after sliding down; for UP, it settles at 0 after first moving to width.
        AnimatorSet asst = new AnimatorSet();
        if (animation_flag == ANIMATION_DOWN) {
            asst.play(cb_show).after(abb).after(cb_hide).after(as);
        } else if (animation_flag == ANIMATION_UP) {
            asst.play(cb_hide).after(abb).after(cb_show).after(as);
        }
        asst.start();
    }

    /**
     * 回复框隐藏、显示动画
     *
     * @param animation_flag
     * @param recycler_view
     * @param commentBar
     * @param input
     * @param see_more
     * @param stock_header
     * @param stock_recyclerview
     */
    public static void startAnimation(final int animation_flag, final RecyclerView recycler_view, final View commentBar, final View input, final View see_more, final View stock_header, final View stock_recyclerview, float width, final FragmentActivity context) {
        // Same sequence as the other overload, but without the side view. When stock_header is
        // non-null, it is swapped with stock_recyclerview: the header is hidden while the list is
        // down and shown again when UP ends. Otherwise see_more is toggled. stock_recyclerview
        // must be non-null whenever stock_header is.
        ObjectAnimator abb = null, cb_hide = null, cb_show = null;
        if (animation_flag == ANIMATION_DOWN) {
            abb = ObjectAnimator.ofFloat(recycler_view, "translationY", width);
            cb_hide = ObjectAnimator.ofFloat(commentBar, "translationY", width);
            cb_show = ObjectAnimator.ofFloat(commentBar, "translationY", 0);
            abb.setInterpolator(new AccelerateInterpolator());
        } else if (animation_flag == ANIMATION_UP) {
            abb = ObjectAnimator.ofFloat(recycler_view, "translationY", 0);
            cb_hide = ObjectAnimator.ofFloat(commentBar, "translationY", 0);
            cb_show = ObjectAnimator.ofFloat(commentBar, "translationY", width);
            abb.setInterpolator(new DecelerateInterpolator());
        }
        abb.setDuration(500);
        cb_hide.setDuration(300);
        cb_show.setDuration(300);
        abb.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animation_flag == ANIMATION_DOWN) {
                    if (stock_header != null) {
                        stock_header.setVisibility(View.INVISIBLE);
                        stock_recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        if (see_more != null)
                            see_more.setVisibility(View.INVISIBLE);
                    }
                    recycler_view.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation_flag == ANIMATION_UP) {
                    if (stock_header != null) {
                        stock_header.setVisibility(View.VISIBLE);
                        stock_recyclerview.setVisibility(View.INVISIBLE);
                    } else {
                        if (see_more != null)
                            see_more.setVisibility(View.VISIBLE);
                    }
                    input.setVisibility(View.VISIBLE);
                } else {
                    input.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        cb_show.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Unlike the other overload, guide page 4 is only considered after the DOWN
                // animation.
                if (animation_flag == ANIMATION_DOWN && GuideUtils.isTradeTimeFragment(4, context)) {
                    GuideTradeTimeFragment fragment = new GuideTradeTimeFragment();
                    Bundle args = new Bundle();
                    args.putInt("page", 4);
                    fragment.setArguments(args);
                    fragment.show(context.getSupportFragmentManager(), "");
                }
            }
        });
        AnimatorSet asst = new AnimatorSet();
        if (animation_flag == ANIMATION_DOWN) {
            // Here play() waits for both the list animator and the first comment bar step, and
            // those two start together.
            asst.play(cb_show).after(abb).after(cb_hide);
        } else if (animation_flag == ANIMATION_UP) {
            asst.play(cb_hide).after(abb).after(cb_show);
        }
        asst.start();
    }

    /**
     * 隐藏评论框
     * @param context
     * @param view
     */
    public static void hideBottomView(Context context, View view) {
        // The visibility becomes GONE at once, not when the exit animation ends.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.menu_exit);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * 展示评论框
     * @param context
     * @param view
     */
    public static void showBottomView(Context context, View view) {
        // Mirrors hideBottomView, using the enter animation and VISIBLE.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.menu_enter);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 禁止点赞弹窗
     * @param mContext
     * @param talkModel
     */
    public static void showUpvoteAlertDialog(final Context mContext, final MTalkModel talkModel) {
        // cmn_type must be non-null. parent_relation_id must also be non-null whenever relation_id
        // is "0", because equals is called on both.
        String cmn_type = talkModel.getCmn_type();
        String relation_id = talkModel.getRelation_id();
        String parent_relation_id = talkModel.getParent_relation_id();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_unable_to_comment, null);
        TextView tv_cry_hint = (TextView) contentView.findViewById(R.id.tv_cry_hint);

        // Picks the hint. Type "1" gets the plan message. Otherwise, a relation_id of "0" with a
        // parent id other than "0" gets the package message, and every other case gets the
        // viewpoint message.
        if (cmn_type.equals("1")) {
            tv_cry_hint.setText(R.string.plan_talk_unable_upvote);
        } else {
            if (relation_id != null && relation_id.equals("0") && !parent_relation_id.equals("0")) {
                tv_cry_hint.setText(R.string.pkg_talk_unable_upvote);
            } else {
                tv_cry_hint.setText(R.string.viewpoint_talk_unable_upvote);
            }
        }
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setView(contentView)
                .setCanceledOnTouchOutside(true)
                .show();
        // Both buttons close the dialog; the second one first hands the comment to
        // dealSourceClick. Each handler body sits between an NBSActionInstrumentation enter/exit
        // pair.
        contentView.findViewById(R.id.tv_think_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mMaterialDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        contentView.findViewById(R.id.tv_to_see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dealSourceClick(mContext, talkModel);
                mMaterialDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 处理点赞来源点击
     * @param context
     * @param talkModel
     */
    public static void dealSourceClick(Context context, MTalkModel talkModel) {

    }

    /**
     * 点赞
     * @param context
     * @param is_upvoted
     * @param talkModel
     * @param upvote
     */
    public static void toUpvote(final Context context, final int is_upvoted, final MTalkModel talkModel, final TextView upvote) {
        // The button stays disabled until the request reports back, on success or failure, so a
        // second tap cannot send another request meanwhile.
        upvote.setClickable(false);
        // The new count is derived from the text shown at tap time, not from the model; the text
        // "赞" stands for zero.
        final String praise_num = upvote.getText().toString();
        //点赞
        String cmn_id = talkModel.getCmn_id();
        final String cmn_type = talkModel.getCmn_type();
        final String relation_id = talkModel.getRelation_id();
        String parent_relation_id = talkModel.getParent_relation_id();

        final Animation rotate = AnimationUtils.loadAnimation(context, R.anim.praise_rotate);
        rotate.setFillAfter(true);
        // Requests the opposite of the current state: 0 becomes 1, and any other value becomes 0.
        // cmn_type must parse as an integer for Integer.valueOf.
        TalkApi.upvoteTalk("TalkDetailActivity", cmn_id, Integer.valueOf(cmn_type), is_upvoted == 0 ? 1 : 0, relation_id, parent_relation_id, true, new UIDataListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Only is_upvoted == 1 counts as cancelling. For example, a shown "12" becomes
                // "11", and "1" becomes the "赞" placeholder with the model set to "0".
                if (is_upvoted == 1) {
                    //取消点赞
                    talkModel.setIs_parise(0);
                    upvote.startAnimation(rotate);
                    upvote.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                    if (praise_num.equals("1")) {
                        upvote.setText("赞");
                        talkModel.setPraise_num("0");
                    } else {
                        upvote.setText(String.valueOf(Integer.valueOf(praise_num) - 1));
                        talkModel.setPraise_num(String.valueOf(Integer.valueOf(praise_num) - 1));
                    }
                } else {
                    //点赞评论
                    talkModel.setIs_parise(1);
                    upvote.startAnimation(rotate);
                    upvote.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                    // Upvoting from the placeholder gives "1"; otherwise the number goes up by
                    // one, e.g. "7" becomes "8".
                    if (praise_num.equals("赞")) {
                        upvote.setText("1");
                        talkModel.setPraise_num("1");
                    } else {
                        upvote.setText(String.valueOf(Integer.valueOf(praise_num) + 1));
                        talkModel.setPraise_num(String.valueOf(Integer.valueOf(praise_num) + 1));
                    }
                }
                upvote.setClickable(true);
            }

            @Override
            public void onFailure(int i, String s) {
                // On failure, the shown count and the model keep their old values.
                Snackbar.make(upvote, "点赞失败，请稍后重试！", Snackbar.LENGTH_SHORT).show();
                upvote.setClickable(true);
            }
        });
    }

    /**
     * 或得评论用户身份
     *
     * @param context
     * @param model
     * @return 2管理员，1本人，0他人
     */
    public static int isCommentOwner(Context context, MTalkModel model) {
        // Admins get 2 before any id comparison. Otherwise, the id compared with the comment's uid
        // depends on cmn_type: types 1 and 2 use getUserId, 3 and 4 use getUId, and any other type
        // keeps getWbId.
        String currentId = LcsUtil.getWbId(context);
        String userId = model.getUid();
        String talkType = model.getCmn_type();
        boolean isAdminUser = LcsUtil.isAdminUser(context);
        if (isAdminUser) {
            return 2;
        }
        // A switch on a null String throws, so cmn_type must be set when the user is not an admin.
        switch (talkType) {
            case "1":
            case "2":
                currentId = LcsUtil.getUserId(context);
                break;
            case "3":
            case "4":
                currentId = LcsUtil.getUId(context);
                break;
            default:
                break;
        }
        // A null uid never matches, which gives 0.
        if (userId != null && userId.equals(currentId)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 格式化百分数（ex 0.2234 -> 22.34%）
     *
     * @param number
     * @return
     */
    public static String formatFloatNumber(float number) {
        // The pattern keeps at least one integer digit and exactly two decimals, so 0.001 gives
        // "0.10%" and 1.5 gives "150.00%".
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(number * 100) + "%";
    }

    /**
     * 转换赞数
     *
     * @return
     */
    public static int format_number(String praise_num) {
        // Null or empty text counts as 0. Any other non-numeric text, such as the "赞" placeholder,
        // makes Integer.valueOf throw NumberFormatException.
        if (praise_num != null && !praise_num.equals("")) {
            return Integer.valueOf(praise_num);
        } else {
            return 0;
        }
    }
}
