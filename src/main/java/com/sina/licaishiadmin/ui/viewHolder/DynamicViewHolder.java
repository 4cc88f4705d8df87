/*
 * Binds one feed entry to its row: text with an optional topic prefix that folds to three lines, a
 * nine-grid of images, a pinned label, time, praise and comment counts, and an optional voice
 * clip. Playback goes through the MusicPlayer singleton, which remembers the last played position,
 * and comparing that position with this row's position decides whether a tap pauses, resumes or
 * switches clips. Row refreshes after playback changes go through the adapter given by setAdapter,
 * with payload "1", so setAdapter must be called before any tap or stopGif.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishi.commonuilib.ninegridview.NineGridView;
import com.sina.licaishi_library.media.MusicPlayer;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.VMDynamicViewModel;
import com.pelrezo.framework.ui.widget.GiftView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DynamicViewHolder extends LcsHomeBaseViewHolder<VMDynamicViewModel.DataBean> {
    /**
     * MAX_LINES is the folded line limit; the STATE values are written into the model's status, so
     * a row rebound after recycling keeps its folded or expanded form instead of measuring again.
     */
    public final int MAX_LINES = 3;
    public final int STATE_UNKOWN = 0;
    public final int STATE_FOLD = 1;
    public final int STATE_EXPAND = 2;
    private TextView view_content;
    private TextView view_label;
    private TextView view_time;
    private TextView view_agree_number;
    private TextView tv_all_txt;
    private GiftView gifView;
    private NineGridView nineGridView;
    private TextView voice_time;
    private ImageView voice_play;
    private LinearLayout gif_all;
    private LinearLayout voice_layout;
    public View ll_share;
    private String nowTime;
    private RecyclerView.Adapter adapter;
    private final TextView tvCommentCount;

    public DynamicViewHolder(View itemView) {
        super(itemView);
        view_content = (TextView) itemView.findViewById(R.id.view_content);
        view_label = (TextView) itemView.findViewById(R.id.view_label);
        view_time = itemView.findViewById(R.id.view_time);
        view_agree_number = (TextView) itemView.findViewById(R.id.view_agree_number);
        tv_all_txt = (TextView) itemView.findViewById(R.id.tv_all_txt);
        gifView = (GiftView) itemView.findViewById(R.id.gif_view);
        nineGridView = itemView.findViewById(R.id.gird_image_view);
        voice_time = itemView.findViewById(R.id.voice_time);
        voice_play = itemView.findViewById(R.id.voice_play);
        gif_all = itemView.findViewById(R.id.gif_all);
        voice_layout = itemView.findViewById(R.id.voice_gif_layout);
        ll_share = itemView.findViewById(R.id.ll_share);
        tvCommentCount = itemView.findViewById(R.id.tv_comment_count);
    }

    /**
     * nowTime must be stored before the one-argument bind runs, because that bind formats the date
     * against it; the voice part is bound last because it needs the row position.
     */
    @Override
    public void setViewData(VMDynamicViewModel.DataBean model, int pos, String nowTime) {
        this.nowTime = nowTime;
        setViewData(model);
        setGifView(model, pos);
    }

    @Override
    public void setViewData(VMDynamicViewModel.DataBean dataBean) {
        // Any non-null image field shows the grid, fed with the URL list built by
        // getRealImageList.
        if(dataBean.getImgurl() != null) {
            nineGridView.setVisibility(View.VISIBLE);
            setNineGridViewData(nineGridView, getRealImageList(dataBean.getImgurl()));
        } else {
            nineGridView.setVisibility(View.GONE);
        }
        setTextShow(dataBean);
        setLabel(dataBean);
        setDateText(view_time, dataBean.getC_time(), nowTime);
        setAgree(dataBean);
    }

    public ImageView getImageView() {
        if(nineGridView == null) return null;
        return nineGridView.getFirstImageView();
    }

    private void setAgree(VMDynamicViewModel.DataBean model) {
        int num = 0;
        int commentNum = 0;
        // Both values share one try, so if the praise string fails to parse, the comment count
        // also stays zero; a praise value of "abc" shows 0 and 评论0.
        try {
            num = Integer.parseInt(model.getPraisenums());
            commentNum = model.getComment_num();
        } catch (Exception e) {
        }
        view_agree_number.setText(String.valueOf(num));
        tvCommentCount.setText(String.format("评论%d", commentNum));
    }

    private void setLabel(VMDynamicViewModel.DataBean model) {
        // The pinned label shows only when is_top is exactly "1"; null, empty or any other value
        // hides it, which also resets a recycled row.
        if (TextUtils.isEmpty(model.getIs_top()) || !model.getIs_top().equals("1")) {
            view_label.setVisibility(View.GONE);
        } else {
            view_label.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null content becomes empty, and a non-empty topic title is put in front wrapped in #
     * marks, so title "A" with content "b" gives "#A#b".
     */
    private String getRealContent(VMDynamicViewModel.DataBean model) {
        if (model == null) return "" + "";
        String content = model.getContent();
        if (content == null) content = "";
        if (model.getTopics() != null) {
            String title = model.getTopics().getTitle();
            if (!TextUtils.isEmpty(title))
                content = "#" + model.getTopics().getTitle() + "#" + content;
        }
        return content;
    }

    /**
     * Reads the image field as a list of image beans and returns their URLs in the same order; a
     * null or non-list value yields null.
     */
    private List<String> getRealImageList(Object object) {
        if (object == null) return null;
        if (!(object instanceof List)) return null;
        List<String> list = new ArrayList<>();
        List<VMDynamicViewModel.DataBean.ImgurlBean> imgurlBeans = (List<VMDynamicViewModel.DataBean.ImgurlBean>) object;
        for (int i = 0; i < imgurlBeans.size(); i++) {
            list.add(imgurlBeans.get(i).getUrl());
        }
        return list;
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        return new DynamicViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lcs_recommend_dynamic_item, parent, false));
    }

    /**
     * Resets this row's voice views to stopped and asks the adapter to rebind the row MusicPlayer
     * last played, with payload "1". It does not pause MusicPlayer itself.
     */
    public void stopGif() {
        if (gifView != null) {
            gifView.setPaused(true);
        }
        if (voice_play != null) {
            voice_play.setImageResource(R.drawable.lcs_dy_play);
        }
        int lastPosition = MusicPlayer.getInstance().getLastPosition();
        adapter.notifyItemChanged(lastPosition, "1");
    }

    /**
     * The voice block shows only when both the URL and the length are non-empty, and the length
     * must parse as an integer or parseInt throws. The click listener captures this model and
     * position and is replaced on each bind.
     */
    private void setGifView(VMDynamicViewModel.DataBean model, final int position) {
        if (TextUtils.isEmpty(model.getRadio_url()) || TextUtils.isEmpty(model.getRadio_length())) {
            gif_all.setVisibility(View.GONE);
        } else {
            gif_all.setVisibility(View.VISIBLE);
            voice_time.setText(getRealVoiceTime(model.getRadio_length()));
            String radioLength = model.getRadio_length() == null ? "0" :model.getRadio_length();
            showGifViewImage(Integer.parseInt(radioLength), position);
            voice_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    int lastPosition = MusicPlayer.getInstance().getLastPosition();
                    // Tapping the row MusicPlayer last used toggles it: if it is playing, pause
                    // and show the play icon; otherwise call playUrl again for the same clip.
                    if (lastPosition == position) {
                        if (MusicPlayer.getInstance().isPlaying()) {
                            MusicPlayer.getInstance().pause();
                            gifView.setPaused(true);
                            voice_play.setImageResource(R.drawable.lcs_dy_play);
                        } else {
                            MusicPlayer.getInstance().playUrl(model.getRadio_url(), position, new MusicPlayer.PlayStatusListener() {

                                @Override
                                public void pause() {

                                }

                                @Override
                                public void playing() {
                                    gifView.setPaused(false);
                                    voice_play.setImageResource(R.drawable.lcs_dy_pause);
                                }

                                @Override
                                public void onComplete() {
                                    // Both completion and errors ask the adapter to rebind this
                                    // row with payload "1".
                                    adapter.notifyItemChanged(position, "1");
                                }

                                @Override
                                public void onError() {
                                    adapter.notifyItemChanged(position, "1");
                                }
                            });
                        }
                    } else {
                        // Tapping a different row pauses any clip that is playing, asks the
                        // adapter to rebind the previously played row, then starts this row's
                        // clip.
                        if (MusicPlayer.getInstance().isPlaying()) {
                            MusicPlayer.getInstance().pause();
                            gifView.setPaused(true);
                            voice_play.setImageResource(R.drawable.lcs_dy_play);
                        }
                        adapter.notifyItemChanged(lastPosition, "1");
                        MusicPlayer.getInstance().playUrl(model.getRadio_url(), position, new MusicPlayer.PlayStatusListener() {

                            @Override
                            public void pause() {

                            }

                            @Override
                            public void playing() {
                                gifView.setPaused(false);
                                voice_play.setImageResource(R.drawable.lcs_dy_pause);
                            }

                            @Override
                            public void onComplete() {
                                adapter.notifyItemChanged(position, "1");
                            }

                            @Override
                            public void onError() {
                                adapter.notifyItemChanged(position, "1");
                            }
                        });
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Under 1 second gives 1+", 1 to 59 gives e.g. 45", and 60 to 299 gives minutes with two-digit
     * seconds (65 becomes 1'05", 120 becomes 2'00"). 300 or more is capped at 5'. Null gives an
     * empty string; non-numeric text throws.
     */
    private String getRealVoiceTime(String str) {
        StringBuilder builder = new StringBuilder();
        if (str == null) return builder.append("").toString();
        int seconds = Integer.parseInt(str);

        if (seconds < 1) {
            builder.append("1+\"");
        }

        if (seconds >= 300) {
            builder.append("5'");
        }

        if (seconds >= 1 && seconds < 60) {
            builder.append(seconds);
            builder.append("\"");
        }

        if (seconds >= 60 && seconds < 300) {
            builder.append(seconds / 60);
            builder.append("'");

            int s = seconds % 60;
            if (s == 0) {
                builder.append("00");
                builder.append("\"");
            } else if (s < 10) {
                builder.append("0");
                builder.append(s);
                builder.append("\"");
            } else {
                builder.append(s);
                builder.append("\"");
            }
        }
        return builder.toString();
    }

    /**
     * Picks the waveform animation by clip length: 0 to 5 seconds, 6 to 60, or over 60. A negative
     * length matches no branch and leaves the previous resource in place.
     */
    private void playGifView(int time) {
        if (time >= 0 && time <= 5) {
            gifView.setMovieResource(R.drawable.voice_gif_5);
        } else if (time > 5 && time <= 60) {
            gifView.setMovieResource(R.drawable.voice_gif_60);
        } else if (time > 60) {
            gifView.setMovieResource(R.drawable.voice_gif_120);
        }
    }

    /**
     * The animation runs with a pause icon only when MusicPlayer's last position is this row and
     * it is playing; every other row is drawn paused with a play icon, which also resets recycled
     * rows.
     */
    private void showGifViewImage(int time, int position) {
        playGifView(time);
        if (MusicPlayer.getInstance().getLastPosition() == position && MusicPlayer.getInstance().isPlaying()) {
            gifView.setPaused(false);
            voice_play.setImageResource(R.drawable.lcs_dy_pause);
        } else {
            gifView.setPaused(true);
            voice_play.setImageResource(R.drawable.lcs_dy_play);
        }
    }

    /**
     * The text views are hidden when the content is empty and there is no topic title; otherwise
     * the getRealContent text is shown and folded according to the model's status.
     */
    private void setTextShow(VMDynamicViewModel.DataBean model) {
        final int state = model.getStatus();

        String newText = model.getContent();
        if (model.getTopics() == null || TextUtils.isEmpty(model.getTopics().getTitle())) {
        } else {
            newText = "#" + model.getTopics().getTitle() + "#" + newText;
        }

        if (TextUtils.isEmpty(newText)) {
            tv_all_txt.setVisibility(View.GONE);
            view_content.setVisibility(View.GONE);
        } else {
            tv_all_txt.setVisibility(View.GONE);
            view_content.setVisibility(View.VISIBLE);
            // The topic id is kept as a string tag on the content view; with no topic, the tag is
            // left as it was.
            if (model.getTopics() != null) {
                view_content.setTag(model.getTopics().getId() + "");
            }
            setLinkText(view_content, getRealContent(model));

            if (state == STATE_UNKOWN) {

                // Line count is only known after layout, so an unmeasured entry is checked in a
                // one-shot pre-draw pass; the listener removes itself first so that it runs only
                // once.
                view_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        view_content.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (state == STATE_EXPAND)
                            return true;
                        // More than three lines: clamp to three and record STATE_FOLD in the
                        // model, so the next bind takes the fold branch without measuring; the
                        // click handler lifts the limit and records STATE_EXPAND.
                        if (view_content.getLineCount() > MAX_LINES) {

                            view_content.setMaxLines(MAX_LINES);
                            tv_all_txt.setVisibility(View.GONE);
                            tv_all_txt.setText("全文");
                            model.setStatus(STATE_FOLD);
                            tv_all_txt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    view_content.setMaxLines(Integer.MAX_VALUE);
                                    tv_all_txt.setVisibility(View.GONE);
                                    model.setStatus(STATE_EXPAND);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        }
                        return true;
                    }
                });
            } else if (state == STATE_FOLD) {

                view_content.setMaxLines(MAX_LINES);
                tv_all_txt.setVisibility(View.GONE);
            } else {
                // Any other status, including STATE_EXPAND, lifts the limit so a recycled view
                // does not keep an earlier clamp.
                view_content.setMaxLines(Integer.MAX_VALUE);
                tv_all_txt.setVisibility(View.GONE);
            }
        }
    }

    private String getRealIntPraisenum(VMDynamicViewModel.DataBean model, String str) {
        int num;
        if (str == null) {
            num = 0;
        } else {
            num = Integer.parseInt(str);
        }
        return formatCounts(num);
    }

    /**
     * Counts under 10000 print as plain numbers; larger ones are divided by 10000, rounded up to
     * one decimal and given a 万 suffix, so 12345 gives 1.3万 and 10000 gives 1.0万.
     */
    private String formatCounts(int counts) {
        String realString = "";
        if (counts < 10000) {
            realString = counts + "";
        } else {
            float result = (float) counts / 10000;
            BigDecimal b = new BigDecimal(result).setScale(1, BigDecimal.ROUND_UP);
            realString = b.toString() + "万";
        }
        return realString;
    }
}
