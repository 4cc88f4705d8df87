/*
 * Renders one block of the market plate section for one plate category (industry, concept or
 * area), chosen by the type given at construction. The block holds a titled ranking list and a
 * tree-map of up to 20 plates fetched from the server. The type fixes the title, the click events
 * reported, and the category sent to the ranking and cloud-map screens. setContentData feeds the
 * list directly. loadTreeMapData fetches asynchronously and, on the main thread, replaces the
 * tree-map container's content through addMapView, which builds its tiles with getTreeModel. The
 * boundary field is rebuilt on every getTreeModel call and handed to the root node for colouring.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEventClick;
import com.sina.lcs.aquote.home.PlateRankActivity;
import com.sina.lcs.aquote.home.StockCloudPlateActivity;
import com.sina.lcs.aquote.quote.enums.PlateRankType;
import com.sina.lcs.aquote.quote.widget.NewPlateContentLayout;
import com.sina.lcs.aquote.utils.TreeMapColorUtil;
import com.sina.lcs.aquote.widgets.MapLayoutView;
import com.sina.lcs.aquote.widgets.TreeMapItem;
import com.sina.lcs.aquote.widgets.treemap.TreeModel;
import com.sina.lcs.lcs_quote_service.model.PageResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.BaseStockCloudPlateRankModel;
import com.sina.lcs.quotation.model.PlateRankBean;
import com.sina.lcs.quotation.model.StockCloudPlateRankModel;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QuotePlateSubPlateViewHolder extends RecyclerView.ViewHolder {
    /**
     * Category codes received as the constructor type; the same value is sent unchanged to the
     * cloud-plate request and, minus one, to StockCloudPlateActivity.
     */
    public static final int TYPE_PLATE_RANK_INDUSTRY = 1;
    public static final int TYPE_PLATE_RANK_CONCEPT = 2;

    public static final int TYPE_PLATE_RANK_DQ = 3;

    /**
     * Colour range of the last tree-map built: index 0 holds the largest non-negative value and
     * index 1 the most negative value, and both start at 0.
     */
    private double[] boundary = new double[2];

    private NewPlateContentLayout plateContentLayout;
    private FrameLayout treeMapLayout;


    private int curType;

    public QuotePlateSubPlateViewHolder(View parent, int type) {
        // Inflated without a parent, so the layout's root params are lost; full-width,
        // wrap-content RecyclerView params are set right after to replace them.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plate_sub_plate_layout, null, false));
        curType = type;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        plateContentLayout = itemView.findViewById(R.id.plate_content_layout);
        plateContentLayout.setPlateType(curType);

        treeMapLayout = itemView.findViewById(R.id.tree_map_container);

        // Both helpers branch on curType, so it must be assigned before they run.
        initTitle();
        initListener();
    }

    private void initTitle() {
        TextView titleTv = itemView.findViewById(R.id.tv_title);
        // Any other type leaves the layout's default title text in place.
        if (curType == TYPE_PLATE_RANK_INDUSTRY) {
            titleTv.setText("行业板块");
        } else if (curType == TYPE_PLATE_RANK_CONCEPT) {
            titleTv.setText("概念板块");
        } else if (curType == TYPE_PLATE_RANK_DQ) {
            titleTv.setText("地区板块");
        }
    }

    private void initListener() {

        // Each branch reports a category-specific click event and opens the full ranking screen
        // with the matching PlateRankType code under the plate_type extra; any other type makes
        // the button do nothing.
        itemView.findViewById(R.id.tv_more).setOnClickListener(v -> {
            if (curType == TYPE_PLATE_RANK_INDUSTRY) {
                new LcsEventClick().eventName("行情_板块tab_行业板块_更多").report();
                Intent intent = new Intent(itemView.getContext(), PlateRankActivity.class);
                intent.putExtra("plate_type", PlateRankType.INDUSTRY.getType());
                itemView.getContext().startActivity(intent);

            } else if (curType == TYPE_PLATE_RANK_CONCEPT) {
                new LcsEventClick().eventName("行情_板块tab_概念板块_更多").report();
                Intent intent = new Intent(itemView.getContext(), PlateRankActivity.class);
                intent.putExtra("plate_type", PlateRankType.CONCEPT.getType());
                itemView.getContext().startActivity(intent);

            } else if (curType == TYPE_PLATE_RANK_DQ) {
                new LcsEventClick().eventName("行情_板块tab_地区板块_更多").report();
                Intent intent = new Intent(itemView.getContext(), PlateRankActivity.class);
                intent.putExtra("plate_type", PlateRankType.AREA.getType());
                itemView.getContext().startActivity(intent);

            }
        });
    }

    public void setContentData(List<PlateRankBean> data) {
        if (plateContentLayout != null) {
            plateContentLayout.setContentData(data);
        }
    }

    /**
     * True only while the tree-map container exists and has no children, that is, before
     * addMapView has placed a map in it.
     */
    private boolean canLoadTreeMapData() {
        boolean result = false;
        if (treeMapLayout != null) {
            result = treeMapLayout.getChildCount() <= 0;
        }
        return result;
    }

    /**
     * Requests page 1 with 20 items for curType (the 0 argument is passed unchanged), runs on the
     * IO scheduler and delivers on the main thread so addMapView may touch views. The itemView's
     * context must be a FragmentActivity or the cast throws, and AutoDispose disposes the
     * subscription at the matching end of that activity's lifecycle.
     */
    public void loadTreeMapData() {
        RetrofitUtil.getApiServer(CommonApi.class,Domain.APP)
                .queryStockCloudPlateRank(curType,
                        1,
                        0,
                        20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((FragmentActivity) itemView.getContext())))
                .subscribe(new Observer<PageResult<List<StockCloudPlateRankModel>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(PageResult<List<StockCloudPlateRankModel>> result) {
                        // A null page or payload is skipped silently. An exception while building
                        // is only printed, and because addMapView clears the container first, the
                        // container can be left empty.
                        if (result != null && result.data != null) {
                            try {
                                List<StockCloudPlateRankModel> list = result.data.data;
                                addMapView(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Clearing first makes repeated loads replace the map instead of stacking maps; tiles are
     * always built with sortType 0, so they show change rates.
     */
    protected void addMapView(List<? extends BaseStockCloudPlateRankModel> list) {
        treeMapLayout.removeAllViews();
        MapLayoutView mapLayoutView = generatorTreeMapView(list);
        treeMapLayout.addView(mapLayoutView);
    }

    private MapLayoutView generatorTreeMapView(List<? extends BaseStockCloudPlateRankModel> list) {
        MapLayoutView mapLayoutView = new MapLayoutView(itemView.getContext(), getTreeModel(0, list));
        mapLayoutView.setOnItemClickListener(getOnTreeMapItemClickListener());
        return mapLayoutView;
    }

    /**
     * Every tile opens the same cloud-plate screen for this category, whichever tile was tapped;
     * curType - 1 maps industry 1 to 0, concept 2 to 1 and area 3 to 2.
     */
    protected MapLayoutView.OnTreeMapItemClickListener getOnTreeMapItemClickListener() {
        return (MapLayoutView.OnTreeMapItemClickListener) treeMapItemBean -> {
            if (curType == TYPE_PLATE_RANK_INDUSTRY) {
                new LcsEventClick().eventName("行情_板块tab_行业板块_大盘云图").report();
            } else if (curType == TYPE_PLATE_RANK_CONCEPT) {
                new LcsEventClick().eventName("行情_板块tab_概念板块_大盘云图").report();
            } else if (curType == TYPE_PLATE_RANK_DQ) {
                new LcsEventClick().eventName("行情_板块tab_地区板块_大盘云图").report();
            }
            StockCloudPlateActivity.startAction(itemView.getContext(), curType - 1, 0);
        };
    }

    /**
     * 获取棋盘树的数据
     */
    protected TreeModel getTreeModel(int sortType, List<? extends BaseStockCloudPlateRankModel> fundNetinflowPlateDataList) {
        // A fresh array on every call keeps bounds from an earlier dataset from widening the
        // current range.
        boundary = new double[2];
        TreeModel rootNode = new TreeModel();//ROOT根节点，其直接孩子节点为各板块
        if (fundNetinflowPlateDataList != null && fundNetinflowPlateDataList.size() > 0) {
            //遍历所有的板块数据边界处理
            for (BaseStockCloudPlateRankModel netinflowData : fundNetinflowPlateDataList) {
                double value = sortType == 0 ? netinflowData.getRate() * 100 : netinflowData.getTuov();//sortType为0时按涨跌幅，否则按净流入
                // Zero counts as non-negative; if every value is positive boundary[1] stays 0, and
                // if every value is negative boundary[0] stays 0.
                if (value >= 0) {
                    if (value > boundary[0]) {
                        boundary[0] = value;
                    }
                } else {
                    if (value < boundary[1]) {
                        boundary[1] = value;
                    }
                }
            }
            // For change rates the range is made symmetric around zero using the larger magnitude.
            // Rates 0.03 and -0.05 give values 3 and -5 and boundary [3, -5]; since 3 is not
            // larger than 5 it becomes [5, -5], and ties take the same else branch. Net-inflow
            // mode keeps the raw range.
            if (sortType == 0 && boundary != null) {
                if (Math.abs(boundary[0]) > Math.abs(boundary[1])) {
                    boundary[1] = -boundary[0];
                } else {
                    boundary[0] = Math.abs(boundary[1]);
                }
            }

            //遍历所有的板块数据
            boolean isFirst = true;
            for (BaseStockCloudPlateRankModel netinflowData : fundNetinflowPlateDataList) {
                String value;//板块内容显示文本
                String rect_color_hex;//板块颜色

                if (sortType == 0) {
                    double change_rate = netinflowData.getRate() * 100;
                    rect_color_hex = TreeMapColorUtil.getTargetColor(change_rate, boundary[0], boundary[1]);
                    // An exact zero is written out as 0.00% without going through the formatter.
                    value = change_rate == 0 ? "0.00%" : ViewUtils.formatDouble(change_rate) + "%";
                    if (isFirst) {
                        value = "涨跌幅：" + value;
                    }
                } else {
                    double turnover = netinflowData.getTuov();
                    value = ViewUtils.formatData(turnover);
                    rect_color_hex = TreeMapColorUtil.getTargetColor(turnover, boundary[0], boundary[1]);
                    if (isFirst) {
                        value = "净流入：" + value;
                    }
                }
                isFirst = false;

                // Tile area comes from getProportion; the display text, colour, label and the
                // source model itself are stored with the item.
                TreeMapItem data = new TreeMapItem(netinflowData.getProportion(), value, rect_color_hex, netinflowData.getLabel(),
                        netinflowData);//板块内容模型
                rootNode.addChild(new TreeModel(data));//构建ROOT的孩子节点的数据
            }

        }
        // Also set for a null or empty list, in which case the root has no children and boundary
        // is [0, 0].
        rootNode.setBoundary(boundary);//给ROOT根节点处理边界条件处理
        return rootNode;
    }

    public void onBind() {

    }
}
