/*
 * Fills the rows of stock-detail lists in a RecyclerView, for market commentary, news,
 * announcements, top shareholders, dividends and main-business breakdowns. One MessageType, passed
 * at construction and kept by AbsRecyclerAdp, picks a single layout and holder class for every row
 * of the adapter. setViewData then binds each item by matching the runtime class of the holder and
 * the data together. Click listeners are set again on every bind: they report an event through
 * LcsReporter and then open a page, either through the QuotationHelper navigator or by starting
 * WebViewActivity directly.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.lcs_quote_service.model.GmgAnnouncementModel;
import com.sina.lcs.lcs_quote_service.model.GmgNewsModel;
import com.sina.lcs.lcs_quote_service.model.NewsInfo;
import com.sina.lcs.lcs_quote_service.util.QuotationUtils;
import com.sina.lcs.lcs_quote_service.util.TimeFormatUtils;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.WebViewActivity;
import com.sina.lcs.quotation.model.MAnnouncement;
import com.sina.lcs.quotation.model.ProductAnnouncement;
import com.sina.lcs.quotation.model.ProductF10;
import com.sina.lcs.quotation.model.ProductF10StockerStock;
import com.sina.lcs.quotation.model.ProductPoint;
import com.sina.lcs.quotation.model.StockNewBean;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.ViewUtils;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.util.DateUtil;
import com.sina.lcs.stock_chart.view.adapter.AbsRecyclerAdp;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import java.util.HashMap;
import java.util.List;

public class NewsRecyclerAdp<T> extends AbsRecyclerAdp<T> {

    /**
     * Eight fixed colours for the colour tags in the main-business rows. setViewData cycles
     * through them by adapter position, so a row and the row eight places further down get the
     * same colour.
     */
    public static final int[] MAIN_BUSINESS_COMPOSITION_COLORS = {
            Color.parseColor("#FFD140"),
            Color.parseColor("#92D13F"),
            Color.parseColor("#FE9551"),
            Color.parseColor("#0099D6"),
            Color.parseColor("#FF4B44"),
            Color.parseColor("#56AE53"),
            Color.parseColor("#BD10E0"),
            Color.parseColor("#50E3C2"),
    };

    /**
     * Passes the initial items and the list kind to AbsRecyclerAdp. The stored type then drives
     * both switches below for the life of the adapter.
     */
    public NewsRecyclerAdp(Context context,
                           List<T> list, MessageType type) {
        super(context, list, type);
    }

    /**
     * Passes only the context and list kind to AbsRecyclerAdp, which gets no item list from this
     * constructor.
     */
    public NewsRecyclerAdp(Context context, MessageType type) {
        super(context, type);
    }

    /**
     * Chooses the layout from the adapter-wide type, not from a per-item view type, so every row
     * of one adapter inflates the same layout.
     */
    @Override
    protected int getItemLayoutId() {
        switch (type) {
            case TYPE_POINT:
                return R.layout.lcs_quotation_item_product_point;
            case TYPE_NEWS:
                return R.layout.lcs_quotation_item_product_news;
            case TYPE_ANNOUNCEMENT:
                return R.layout.lcs_quotation_item_product_anno;
            case TYPE_F10_TEN_STOCKER:
                return R.layout.lcs_quotation_item_ten_stocker;
            case TYPE_F10_DIVIDEND_DISTRIBUTION:
                return R.layout.lcs_quotation_item_dividend_distribution;
            case TYPE_F10_MAIN_BUSINESS_COMPOSITION:
                return R.layout.lcs_quotation_business_composition;
            // The GG and GMG news kinds reuse the plain news layout, and the GMG announcement kind
            // reuses the announcement layout. setViewData tells them apart only by the class of
            // the data.
            case TYPE_NEWS_GG:
                return R.layout.lcs_quotation_item_product_news;
            case TYPE_NEWS_GMG :
                return R.layout.lcs_quotation_item_product_news;
            case TYPE_ANNOUNCEMENT_GMG:
                return R.layout.lcs_quotation_item_product_anno;
            default:
                // An unlisted type yields 0 rather than a layout resource id.
                return 0;
        }
    }

    /**
     * Ignores viewType and chooses the holder from the adapter-wide type. Each holder class must
     * match the layout picked for the same type in getItemLayoutId, because the holder
     * constructors look up view ids from that layout.
     */
    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (type) {
            case TYPE_POINT:
                holder = new ProductPointViewHolder(getItemView(parent));
                break;
            case TYPE_NEWS:
                holder = new ProductNewsViewHolder(getItemView(parent));
                break;
            case TYPE_ANNOUNCEMENT:
                holder = new AnnouncementViewHolder(getItemView(parent));
                break;
            case TYPE_F10_TEN_STOCKER:
                holder = new TenStockViewHolder(getItemView(parent));
                break;
            case TYPE_F10_DIVIDEND_DISTRIBUTION:
                holder = new DividendDistributionViewHolder(getItemView(parent));
                break;
            case TYPE_F10_MAIN_BUSINESS_COMPOSITION:
                holder = new MainBusinessCompositionViewHolder(getItemView(parent));
                break;
            case TYPE_NEWS_GG:
                holder = new ProductNewsViewHolder(getItemView(parent));
                break;
            case TYPE_NEWS_GMG:
                holder = new ProductNewsViewHolder(getItemView(parent));
                break;
            case TYPE_ANNOUNCEMENT_GMG:
                holder = new AnnouncementViewHolder(getItemView(parent));
                break;
            default:
                // For an unlisted type no holder is built and null is returned.
                holder = null;
                break;
        }
        return holder;
    }

    /**
     * Finds the first branch whose holder class and data class both match, and binds only that
     * one. If no pair matches, the row keeps whatever a recycled holder showed before. The three
     * announcement branches share AnnouncementViewHolder and are told apart only by the data
     * class.
     */
    @Override
    protected void setViewData(RecyclerView.ViewHolder holder, T data) {
        if (holder instanceof ProductPointViewHolder
                && data instanceof ProductPoint.DataBeanX.DataBean) {
            //观点数据展示
            ProductPoint.DataBeanX.DataBean point = (ProductPoint.DataBeanX.DataBean) data;
            ProductPointViewHolder vh = (ProductPointViewHolder) holder;
            //--------------标题-------------
            DataHelper.setText(vh.tvTitle, point.getTitle());
            //--------------内容摘要-------------
            DataHelper.setText(vh.tvContent, point.getSummary());
            //--------------观点包-------------
            DataHelper.setText(vh.tvPointBag, point.getPkg_name());
            //--------------分割线-------------
            if (mItems.get(0) == data) {
                vh.divider.setVisibility(View.GONE);
            } else {
                vh.divider.setVisibility(View.VISIBLE);
            }
            //--------------阅读量-------------
            if (!DataHelper.isEmpty(point.getClick())) {
                int count = Integer.valueOf(point.getClick());
                vh.tvRead.setText(mContext.getString(R.string.lcs_quotation_read_count, QuotationUtils.NumberFormat(count)));
            } else {
                vh.tvRead.setText(mContext.getString(R.string.lcs_quotation_read_count, "0"));
            }
            //--------------时间-------------
            vh.tvTime.setText(TimeFormatUtils.formatTimeline(point.getP_time_first()));
            //--------------理财师头像-------------
            if (!TextUtils.isEmpty(point.getP_image())) {
                LcsImageLoader.loadUserCircleImage(vh.imgAvatar, point.getP_image());
            } else {
                vh.imgAvatar.setImageResource(R.drawable.lcs_quotation_avatar_default);
            }
            //理财师名称
            String plannerName = TextUtils.isEmpty(point.getP_name()) ? "--" : point.getP_name();
            //理财师公司
            String plannerCompany = !TextUtils.isEmpty(point.getP_company_name()) ? point.getP_company_name() : "--";
            DataHelper.setText(vh.tvName, plannerName);
            DataHelper.setText(vh.tvCompany, plannerCompany);
            //--------------观点包点击跳转-------------
            vh.tvPointBag.setOnClickListener(v -> {
                QuotationHelper.getInstance().getNavigator().turntoPointBagDetailActivity(mContext, point.getPkg_id());
            });
            //--------------理财师个人信息跳转-------------
            vh.rlPlannerInfo.setOnClickListener(v -> {
                QuotationHelper.getInstance().getNavigator().turntoLcsDetailActivity(mContext, point.getP_uid());
            });
            //--------------观点点击-------------
            holder.itemView.setOnClickListener(v -> {
                QuotationHelper.getInstance().getNavigator().turntoPointDetailActivity(v.getContext(), point.getV_id(),point.getTitle(), 1);
            });
        } else if (holder instanceof ProductNewsViewHolder
                && data instanceof StockNewBean.DatasBean) {
            StockNewBean.DatasBean news = (StockNewBean.DatasBean) data;
            ProductNewsViewHolder vh = (ProductNewsViewHolder) holder;
            //--------------新闻内容-------------
            DataHelper.setText(vh.tvContent, news.getTitle());
            //--------------新闻时间-------------
            DataHelper.setText(vh.tvDatetime, TimeFormatUtils.formatSimpleTimeNews(news.getUpdateTime()));
            //--------------新闻跳转-------------
            vh.itemView.setOnClickListener(v -> {
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_新闻列表内容点击总计"));
                // The symbol is lowercased before it is classified. A null symbol is only reached
                // when the row is clicked, not while it is bound.
                ViewUtils.StockType stockType = ViewUtils.getStockTypeWithSymbol(news.getSymbol().toLowerCase());
                String newUrl;
                //A股及A股指数直接打开原链接，其他走资讯页
                if (stockType == ViewUtils.StockType.STOCK_TYPE_A || stockType == ViewUtils.StockType.STOCK_TYPE_A_INDEX) {
                    newUrl = news.getUrl();
                } else {
                    newUrl = String.format("https://info.quote-service.example/lcs/wap/info.html#/newInfo?url=%s", news.getUrl());
                }
                // The navigator receives the page title, the target under the key New_url, the
                // adapter's MessageType and the news id as relation_id.
                HashMap<String, Object> map = new HashMap<>();
                map.put("title", "资讯");
                map.put("New_url", newUrl);
                map.put("type", type);
                map.put("relation_id", news.getId());
                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(mContext, map);
            });
        } else if (holder instanceof AnnouncementViewHolder
                && data instanceof ProductAnnouncement) {
            ProductAnnouncement anno = (ProductAnnouncement) data;
            AnnouncementViewHolder vh = (AnnouncementViewHolder) holder;
            //--------------公告内容-------------
            vh.tvContent.setText(anno.Title);
            //--------------公告时间-------------
            vh.tvDatetime.setText(anno.Publishdate.split(" ")[0]);
            //--------------公告跳转-------------
            vh.itemView.setOnClickListener(v -> {
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_公告列表内容点击总计"));
                // Prefers Link and falls back to Url only when Link is null or empty.
                String link = TextUtils.isEmpty(anno.Link) ? anno.Url : anno.Link;
                QuotationHelper.getInstance().getNavigator().toWebActivity(mContext, link, "公告");
            });

        } else if (holder instanceof AnnouncementViewHolder

                && data instanceof MAnnouncement.Data) {
            MAnnouncement.Data anno = (MAnnouncement.Data) data;
            AnnouncementViewHolder vh = (AnnouncementViewHolder) holder;
            //--------------公告内容-------------
            vh.tvContent.setText(anno.getTitle());
            //--------------公告时间-------------
            vh.tvDatetime.setText(anno.getPublish_time().split(" ")[0]);
            //--------------公告跳转-------------
            vh.itemView.setOnClickListener(v -> {
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_公告列表内容点击总计"));
                // With an empty URL the click is still reported but opens nothing.
                if (!TextUtils.isEmpty(anno.getUrl())) {
                    QuotationHelper.getInstance().getNavigator().toWebActivity(mContext, anno.getUrl(), "公告");
                }
            });

        } else if (holder instanceof TenStockViewHolder
                && data instanceof ProductF10StockerStock.ProductF10TenStocker) {
            ProductF10StockerStock.ProductF10TenStocker tenStocker = (ProductF10StockerStock.ProductF10TenStocker) data;
            TenStockViewHolder vh = (TenStockViewHolder) holder;
            //持有人名称
            DataHelper.setText(vh.tvName, tenStocker.ShHolderName);
            //持股比例（百分比）
            DataHelper.setRate(vh.tvPercent,
                    Double.valueOf(tenStocker.HolderRto),
                    0d,
                    false);
            //持股数变化：大于0为增持，否则为减持；无法解析时原样显示
            String changeString = tenStocker.HolderSumChg;
            // Example: "-1500" parses to -1500, which gets the 减持 prefix followed by the formatted
            // absolute value 1500. Zero also counts as 减持, because only values above zero are 增持.
            try {
                double change = Double.valueOf(changeString);
                // setWanNum is called with a null view, so here it is used only for the formatted
                // string it returns.
                String changeStr = (change > 0.0d ? "增持" : "减持")
                        + DataHelper.setWanNum(null, Math.abs(change), 0d, false);
                //持股数变化
                DataHelper.setText(vh.tvChange, changeStr);
            } catch (Exception e) {
                DataHelper.setText(vh.tvChange, changeString);
            }
        } else if (holder instanceof DividendDistributionViewHolder
                && data instanceof ProductF10.DividendsDistributionBean) {
            ProductF10.DividendsDistributionBean differentiationBean = (ProductF10.DividendsDistributionBean) data;
            DividendDistributionViewHolder vh = (DividendDistributionViewHolder) holder;
            //年份
            DataHelper.setText(vh.tvYear, differentiationBean.PlaceYear);
            //方案
            DataHelper.setText(vh.tvProgram, differentiationBean.ActTotalLotrt);
            //除权日
            DataHelper.setText(vh.tvExDate, differentiationBean.ExRightDate);
        } else if (holder instanceof MainBusinessCompositionViewHolder
                && data instanceof ProductF10.MainBusinessCompositionBean) {
            ProductF10.MainBusinessCompositionBean businessCompositionBean = (ProductF10.MainBusinessCompositionBean) data;
            // The holder's current adapter position picks the colour. Example: position 9 gives
            // index 9 % 8 = 1, the second colour.
            int position = holder.getAdapterPosition();
            MainBusinessCompositionViewHolder vh = (MainBusinessCompositionViewHolder) holder;
            vh.vColorTag.setBackgroundColor(MAIN_BUSINESS_COMPOSITION_COLORS[position % MAIN_BUSINESS_COMPOSITION_COLORS.length]);
            //业务名
            DataHelper.setText(vh.tvBusinessName, businessCompositionBean.ClassName);
            //业务收入
            DataHelper.setFormatBigNum(vh.tvBusinessAmount, businessCompositionBean.TcoreBizIncome * 10000d);
        } else if (holder instanceof UsHkIndexViewHolder && data instanceof NewsInfo.News) { //美股指数
            final UsHkIndexViewHolder viewHolder = (UsHkIndexViewHolder) holder;
            final NewsInfo.News model = (NewsInfo.News) data;
            viewHolder.title.setText(model.title);

            viewHolder.date.setText(DateUtil.format_hh_mm(model.publishTime));

            // When there is no cover the thumbnail is hidden. Otherwise it is shown again, which
            // matters for recycled holders, and the image is loaded.
            if (Strings.isNullOrEmpty(model.cover)) {
                viewHolder.thumb.setVisibility(View.GONE);
            } else {
                viewHolder.thumb.setVisibility(View.VISIBLE);
                LcsImageLoader.loadImage(viewHolder.thumb, model.cover);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The information page is addressed by news_id with news_type=index, and no
                    // article URL is passed. It opens WebViewActivity directly instead of going
                    // through the navigator.
                    String mUrl = "https://info.quote-service.example/lcs/wap/info.html#/newInfo?" + "&news_id=" + model.id;
                    String newUrl = mUrl + "&news_type=index";

                    mContext.startActivity(WebViewActivity.build(mContext, newUrl, "资讯"));

                }
            });
        } else if (holder instanceof ProductNewsViewHolder
                && data instanceof GmgNewsModel) {
            ProductNewsViewHolder vh = (ProductNewsViewHolder) holder;
            GmgNewsModel model = (GmgNewsModel) data;
            //--------------新闻内容-------------
            DataHelper.setText(vh.tvContent, model.title);
            //--------------新闻时间-------------
            DataHelper.setText(vh.tvDatetime, TimeFormatUtils.formatSimpleTimeNews(model.ctime_str));
            //--------------新闻跳转-------------
            vh.itemView.setOnClickListener(v -> {
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_新闻列表内容点击总计"));

                // The GMG article URL is wrapped in the information page and news_id is appended.
                // Unlike the stock-news branch, the map carries no relation_id.
                String newUrl = String.format("https://info.quote-service.example/lcs/wap/info.html#/newInfo?url=%s", model.url);
                newUrl = newUrl + "&news_id=" + model.news_id;

                HashMap<String, Object> map = new HashMap<>();
                map.put("title", "资讯");
                map.put("New_url", newUrl);
                map.put("type", type);
                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(mContext, map);
            });

        } else if (holder instanceof AnnouncementViewHolder
                && data instanceof GmgAnnouncementModel) {
            GmgAnnouncementModel model = (GmgAnnouncementModel) data;
            AnnouncementViewHolder vh = (AnnouncementViewHolder) holder;

            //--------------公告内容-------------
            vh.tvContent.setText(model.eventName);
            //--------------公告时间-------------
            DataHelper.setText(vh.tvDatetime, model.eventDate);
            //--------------公告跳转-------------
            vh.itemView.setOnClickListener(v -> {
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_公告列表内容点击总计"));
                // The announcement page is keyed only by eventId and opened directly in
                // WebViewActivity. The event date is shown as given, with no splitting.
                String url = "http://info.quote-service.example/FE_vue_wap/gmg.html#/?eventId=" + model.eventId;
                mContext.startActivity(WebViewActivity.build(mContext, url, "公告"));
            });
        }
    }

    /**
     * 观点
     */
    static class ProductPointViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder looks up its views once in its constructor, and setViewData reuses them on
         * every bind. Public fields let the adapter assign text and listeners directly.
         */
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvPointBag;
        public TextView tvTime;
        public TextView tvRead;
        public TextView tvName;
        public TextView tvCompany;
        public View divider;
        public ImageView imgAvatar;
        public RelativeLayout rlPlannerInfo;

        public ProductPointViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.lp_tv_title);
            tvContent = itemView.findViewById(R.id.lp_tv_content);
            tvPointBag = itemView.findViewById(R.id.lp_tv_point_bag);
            tvTime = itemView.findViewById(R.id.lp_tv_time);
            tvRead = itemView.findViewById(R.id.lp_tv_read);
            tvName = itemView.findViewById(R.id.lp_tv_name);
            tvCompany = itemView.findViewById(R.id.lp_tv_company);
            divider = itemView.findViewById(R.id.lp_div_view);
            imgAvatar = itemView.findViewById(R.id.lp_img_avatar);
            rlPlannerInfo = itemView.findViewById(R.id.lp_rl_planner_info);
        }
    }

    /**
     * 新闻
     */
    static class ProductNewsViewHolder extends RecyclerView.ViewHolder {
        /**
         * tv_content and tv_datetime must exist in the news layout, which the news, GG and GMG
         * news types all share.
         */
        TextView tvContent;
        TextView tvDatetime;

        ProductNewsViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDatetime = itemView.findViewById(R.id.tv_datetime);
        }
    }

    /**
     * 公告
     */
    static class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        /**
         * Uses the same two view ids as the news holder, but looks them up in the announcement
         * layout.
         */
        TextView tvContent;
        TextView tvDatetime;

        AnnouncementViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDatetime = itemView.findViewById(R.id.tv_datetime);
        }
    }

    /**
     * 10大持有人
     */
    static class TenStockViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the shareholder name, the holding percentage and the formatted change text for one
         * shareholder row.
         */
        TextView tvName;
        TextView tvPercent;
        TextView tvChange;

        TenStockViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPercent = itemView.findViewById(R.id.tv_percent);
            tvChange = itemView.findViewById(R.id.tv_change);
        }
    }

    /**
     * 分红配送
     */
    static class DividendDistributionViewHolder extends RecyclerView.ViewHolder {

        /**
         * All three fields receive text unchanged from the dividend bean through
         * DataHelper.setText.
         */
        TextView tvYear;
        TextView tvProgram;
        TextView tvExDate;

        DividendDistributionViewHolder(View itemView) {
            super(itemView);
            tvYear = itemView.findViewById(R.id.tv_year);
            tvProgram = itemView.findViewById(R.id.tv_program);
            tvExDate = itemView.findViewById(R.id.tv_ex_date);
        }
    }

    /**
     * 主营构成
     */
    static class MainBusinessCompositionViewHolder extends RecyclerView.ViewHolder {
        /**
         * vColorTag gets its background from MAIN_BUSINESS_COMPOSITION_COLORS according to the row
         * position.
         */
        View vColorTag;
        TextView tvBusinessName;
        TextView tvBusinessAmount;

        MainBusinessCompositionViewHolder(View itemView) {
            super(itemView);
            vColorTag = itemView.findViewById(R.id.v_color_tag);
            tvBusinessName = itemView.findViewById(R.id.tv_business_name);
            tvBusinessAmount = itemView.findViewById(R.id.tv_business_amount);
        }
    }


    /**
     * Looks up the title, date, thumbnail and bottom line. setViewData binds only the first three
     * and leaves the line untouched.
     */
    static class UsHkIndexViewHolder extends RecyclerView.ViewHolder { //美股指数新闻
        TextView title, date;
        ImageView thumb;
        View line;

        public UsHkIndexViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            thumb = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            line = itemView.findViewById(R.id.v_bottom_cut_line);
        }
    }

}
