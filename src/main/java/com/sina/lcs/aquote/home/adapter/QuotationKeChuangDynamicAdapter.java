/*
 * Shows a list of stock models as rows in a RecyclerView, one row each, with name, industry,
 * declaration text and update time. Each row also shows up to three declared-file titles and up to
 * two related stocks, with each stock's change text colored by its sign. The adapter holds rows in
 * mData: addData appends to it and setmData replaces it. Neither method notifies the adapter, so
 * the caller must refresh it afterwards. onBindViewHolder fills the views that ViewHolder caches
 * and attaches click handlers for each row. Those handlers open the stock detail page, a file's
 * url through the shared navigator, or KeChuangFileActivity with the full file list.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.aquote.home.KeChuangFileActivity;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NKCAtalasProgressDataDeclareStockModel;
import com.sina.lcs.quotation.model.NKCAtalasProgressDataStockModel;
import com.sina.lcs.quotation.model.NKCAtalasProgressDataStockStockModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.view.AutoSizeTextView;

import java.util.ArrayList;
import java.util.List;

public class QuotationKeChuangDynamicAdapter extends RecyclerView.Adapter<QuotationKeChuangDynamicAdapter.ViewHolder> {
    /**
     * Rows in display order. It starts as an empty list so addData can append before any setmData.
     * After setmData, this field is the caller's own list, so later addData calls append into that
     * list.
     */
    private List<NKCAtalasProgressDataStockModel> mData = new ArrayList<>();
    /**
     * Used to inflate rows and passed to every navigation call made by the click handlers.
     */
    private Context context;

    public QuotationKeChuangDynamicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching to RecyclerView. The viewType is ignored because there is
        // only one row layout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_quota_dynamic_item,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Null or empty input does nothing. Otherwise the models are appended after the current rows.
     */
    public void addData(List<NKCAtalasProgressDataStockModel> modelList)
    {
        if(modelList!=null && modelList.size()>0)
            mData.addAll(modelList);
    }

    /**
     * Stores the given reference as it is. A null list shows as zero rows through getItemCount.
     */
    public void setmData(List<NKCAtalasProgressDataStockModel> mData) {
        this.mData = mData;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        long betweenMinute = System.currentTimeMillis();
        // The model is final so the anonymous listeners below capture this row's data. Holders are
        // recycled, so every visibility and listener is set again on each bind rather than once in
        // the holder.
        final NKCAtalasProgressDataStockModel model = mData.get(position);
        holder.mNameTv.setText(model.getName());
        holder.mIntroTv.setText(model.getCsrc_industry());
        holder.mStatuTv.setText(model.getDclr_text());
        holder.mTimeTv.setText(model.getUpdate_time());
        // Shows one file row per declared file, capped at three. For example, 2 files show rows
        // one and two and hide the third, while 5 files show only the first three titles. Each
        // branch sets all three rows because a recycled holder may still carry visibility from an
        // earlier model.
        if (model.getDeclare_file().size() == 0) {
            holder.mFirstLL.setVisibility(View.GONE);
            holder.mSecondLL.setVisibility(View.GONE);
            holder.mThirdLL.setVisibility(View.GONE);
        } else if (model.getDeclare_file().size() == 1) {
            holder.mFirstLL.setVisibility(View.VISIBLE);
            holder.mFirstFileName.setText(model.getDeclare_file().get(0).getTitle());
            holder.mSecondLL.setVisibility(View.GONE);
            holder.mThirdLL.setVisibility(View.GONE);
        } else if (model.getDeclare_file().size() == 2) {
            holder.mFirstLL.setVisibility(View.VISIBLE);
            holder.mSecondLL.setVisibility(View.VISIBLE);
            holder.mFirstFileName.setText(model.getDeclare_file().get(0).getTitle());
            holder.mSecondFileName.setText(model.getDeclare_file().get(1).getTitle());
            holder.mThirdLL.setVisibility(View.GONE);
        } else if (model.getDeclare_file().size() >= 3) {
            holder.mFirstLL.setVisibility(View.VISIBLE);
            holder.mSecondLL.setVisibility(View.VISIBLE);
            holder.mThirdLL.setVisibility(View.VISIBLE);
            holder.mFirstFileName.setText(model.getDeclare_file().get(0).getTitle());
            holder.mSecondFileName.setText(model.getDeclare_file().get(1).getTitle());
            holder.mThirdFileName.setText(model.getDeclare_file().get(2).getTitle());
        } else {
            holder.mFirstFileName.setVisibility(View.GONE);
            holder.mSecondFileName.setVisibility(View.GONE);
            holder.mThirdFileName.setVisibility(View.GONE);
        }
        // Stock section: with no stock, the heading and the bottom bar are hidden. With one stock,
        // only the first slot is filled. With two or more, the first two are shown and any others
        // are not displayed.
        if (model.getStock().size() <= 0) {
            holder.mChanceTv.setVisibility(View.GONE);
            holder.mBottomLinear.setVisibility(View.GONE);
        } else if (model.getStock().size() == 1) {
            holder.mChanceTv.setVisibility(View.VISIBLE);
            holder.mBottomLinear.setVisibility(View.VISIBLE);
            holder.mFirstRl.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the empty second slot's space in the layout.
            holder.mSecondRl.setVisibility(View.INVISIBLE);
            // A type of "1", compared ignoring case, selects stock_kechuang_promiss. Any other
            // value, null included, selects stock_kechuang_about.
            if ("1".equalsIgnoreCase(model.getStock().get(0).getType())) {
                holder.mFirstIcon.setImageResource(R.drawable.stock_kechuang_promiss);
            } else {
                holder.mFirstIcon.setImageResource(R.drawable.stock_kechuang_about);
            }
            String firstString;
            // Colors the change text by its sign after removing "%". For example, "3.2%" parses to
            // 3.2 and gets #F74143, "-1.5%" gets #19BD7A and "0.00%" gets #A5A5A5. A null or
            // unparsable change throws inside the try and falls back to the #A5A5A5 markup.
            try {
                float ff = Float.valueOf(model.getStock().get(0).getChg().replaceAll("%", ""));
                if (ff > 0.0f)
                    firstString = model.getStock().get(0).getName() + " <font color='#F74143'>" + model.getStock().get(0).getChg() + "</font>";
                else if (ff < 0.0f)
                    firstString = model.getStock().get(0).getName() + " <font color='#19BD7A'>" + model.getStock().get(0).getChg() + "</font>";
                else
                    firstString = model.getStock().get(0).getName() + " <font color='#A5A5A5'>" + model.getStock().get(0).getChg() + "</font>";
            } catch (Exception e) {
                firstString = model.getStock().get(0).getName() + " <font color='#A5A5A5'>" + model.getStock().get(0).getChg() + "</font>";
            }
            // Html.fromHtml turns the font tag into a colored span, so the name and its colored
            // change share one TextView.
            holder.mFirstTv.setText(Html.fromHtml(firstString));
        } else if (model.getStock().size() >= 2) {
            holder.mChanceTv.setVisibility(View.VISIBLE);
            holder.mBottomLinear.setVisibility(View.VISIBLE);
            holder.mFirstRl.setVisibility(View.VISIBLE);
            holder.mSecondRl.setVisibility(View.VISIBLE);
            // Each of the two slots picks its icon from its own stock's type, using the same "1"
            // rule as the one-stock branch.
            if ("1".equalsIgnoreCase(model.getStock().get(0).getType())) {
                holder.mFirstIcon.setImageResource(R.drawable.stock_kechuang_promiss);
            } else {
                holder.mFirstIcon.setImageResource(R.drawable.stock_kechuang_about);
            }
            if ("1".equalsIgnoreCase(model.getStock().get(1).getType())) {
                holder.mSecondIcon.setImageResource(R.drawable.stock_kechuang_promiss);
            } else {
                holder.mSecondIcon.setImageResource(R.drawable.stock_kechuang_about);
            }
            String firstString;
            String secondString;
            // The same sign-based coloring as above, done in separate try blocks, so a parse
            // failure on one stock leaves the other stock's color unaffected.
            try {
                float ff = Float.valueOf(model.getStock().get(0).getChg().replaceAll("%", ""));
                if (ff > 0.0f)
                    firstString = model.getStock().get(0).getName() + " <font color='#F74143'>" + model.getStock().get(0).getChg() + "</font>";
                else if (ff < 0.0f)
                    firstString = model.getStock().get(0).getName() + " <font color='#19BD7A'>" + model.getStock().get(0).getChg() + "</font>";
                else
                    firstString = model.getStock().get(0).getName() + " <font color='#A5A5A5'>" + model.getStock().get(0).getChg() + "</font>";
            } catch (Exception e) {
                firstString = model.getStock().get(0).getName() + " <font color='#A5A5A5'>" + model.getStock().get(0).getChg() + "</font>";
            }
            try {
                float ff = Float.valueOf(model.getStock().get(1).getChg().replaceAll("%", ""));
                if (ff > 0.0f)
                    secondString = model.getStock().get(1).getName() + " <font color='#F74143'>" + model.getStock().get(1).getChg() + "</font>";
                else if (ff < 0.0f)
                    secondString = model.getStock().get(1).getName() + " <font color='#19BD7A'>" + model.getStock().get(1).getChg() + "</font>";
                else
                    secondString = model.getStock().get(1).getName() + " <font color='#A5A5A5'>" + model.getStock().get(1).getChg() + "</font>";
            } catch (Exception e) {
                secondString = model.getStock().get(1).getName() + " <font color='#A5A5A5'>" + model.getStock().get(1).getChg() + "</font>";
            }
            holder.mFirstTv.setText(Html.fromHtml(firstString));
            holder.mSecondTv.setText(Html.fromHtml(secondString));
        }

        // The tap returns without navigating when the model lists no stock. Every exit path calls
        // onClickEventExit to pair with the onClickEventEnter at the start, including the early
        // return.
        holder.mFirstRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (model.getStock().size() <= 0) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Opens the detail page of the first stock by its symbol.
                StockDetailNavHelper.startStockDetailActivity(context,model.getStock().get(0).getSymbol());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        holder.mSecondRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Index 1 is read below, so fewer than two stocks ends the tap here.
                if (model.getStock().size() <= 1) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                StockDetailNavHelper.startStockDetailActivity(context,model.getStock().get(1).getSymbol());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Opens the full file list for this model. The title is the name plus the suffix "-申报文件",
        // and the model's id and dclr_state are passed along.
        holder.mAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //界面跳转到 查看所有pdf
                KeChuangFileActivity.startFileActivity(context, model.getName() + "-申报文件", model.getId(), model.getDclr_state());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //第一个PDF
        holder.mFirstFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reads index 0 of the declared files at tap time and opens its url through the
                // shared navigator. This listener is attached for every row, while the file row
                // itself is shown only when that file exists.
                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(context, model.getDeclare_file().get(0).getUrl());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //第二个PDF
        holder.mSecondFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the second declared file. Its row is visible only when the model has at
                // least two files.
                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(context, model.getDeclare_file().get(1).getUrl());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //第三个PDF
        holder.mThirdFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the third declared file. Its row is visible only when the model has three
                // or more files.
                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(context, model.getDeclare_file().get(2).getUrl());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list set through setmData counts as zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up every child view once per inflated row, so binding only sets values. The casts
     * assume the layout's views have these types.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;//标题
        TextView mIntroTv;//简介
        TextView mStatuTv;//状态
        TextView mTimeTv;//时间

        /**
         * Titles of the first three declared files. Tapping one opens the matching file's url.
         */
        TextView mFirstFileName;
        TextView mSecondFileName;
        TextView mThirdFileName;

        TextView mChanceTv;//机会股

        /**
         * Stock icons, chosen by each stock's type.
         */
        ImageView mFirstIcon;
        ImageView mSecondIcon;

        /**
         * Hold the stock name and the colored change built as HTML.
         */
        AutoSizeTextView mFirstTv;
        AutoSizeTextView mSecondTv;
        /**
         * Clickable containers of the two stock slots. A tap opens that stock's detail page.
         */
        RelativeLayout mFirstRl;
        RelativeLayout mSecondRl;

        /**
         * Opens the full declared-file list.
         */
        TextView mAllTv;
        /**
         * Bottom bar for the stock section. It is hidden when the model lists no stock.
         */
        LinearLayout mBottomLinear;

        /**
         * Wrappers around each file title. Visibility is toggled on these wrappers rather than on
         * the title views.
         */
        LinearLayout mFirstLL;
        LinearLayout mSecondLL;
        LinearLayout mThirdLL;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_quota_dynamic_name);
            mIntroTv = (TextView) itemView.findViewById(R.id.tv_quota_dynamic_intro);
            mStatuTv = (TextView) itemView.findViewById(R.id.tv_quota_dynamic_statu);
            mTimeTv = (TextView) itemView.findViewById(R.id.tv_quota_dynamic_time);

            mFirstFileName = (TextView) itemView.findViewById(R.id.dynamic_first_pdf);
            mSecondFileName = (TextView) itemView.findViewById(R.id.dynamic_second_pdf);
            mThirdFileName = (TextView) itemView.findViewById(R.id.dynamic_third_pdf);

            mChanceTv = (TextView) itemView.findViewById(R.id.tv_quota_chance);

            mFirstIcon = (ImageView) itemView.findViewById(R.id.iv_bottom_first);
            mSecondIcon = (ImageView) itemView.findViewById(R.id.iv_bottom_second);

            mFirstTv = (AutoSizeTextView) itemView.findViewById(R.id.tv_bottom_first);
            mSecondTv = (AutoSizeTextView) itemView.findViewById(R.id.tv_bottom_second);

            mFirstRl = (RelativeLayout) itemView.findViewById(R.id.rl_bottom_first);
            mSecondRl = (RelativeLayout) itemView.findViewById(R.id.rl_bottom_second);

            mAllTv = (TextView) itemView.findViewById(R.id.tv_dynamic_all);
            mBottomLinear = (LinearLayout) itemView.findViewById(R.id.ll_bottom);

            mFirstLL = (LinearLayout) itemView.findViewById(R.id.dynamic_first_pdf_ll);
            mSecondLL = (LinearLayout) itemView.findViewById(R.id.dynamic_second_pdf_ll);
            mThirdLL = (LinearLayout) itemView.findViewById(R.id.dynamic_third_pdf_ll);
        }
    }
}
