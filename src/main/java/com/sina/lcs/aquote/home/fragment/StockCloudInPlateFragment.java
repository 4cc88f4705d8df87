/*
 * Draws a tree map of the stocks inside one plate, reusing the layout, progress widget and hooks
 * of StockCloudPlateFragment. getFragment stores the plate code in the arguments, and onAttach
 * reads it back before any load runs. loadTreeMapData asks the server for the plate's rank list
 * using plateCode and the inherited qryTm and countType, stores it in sourceData and draws it.
 * Tapping a tile opens that stock's detail page.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Context;
import android.os.Bundle;

import com.pelredex.LcsEventClick;
import com.sina.lcs.aquote.widgets.MapLayoutView;
import com.sina.lcs.lcs_quote_service.model.PageResult;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.StockCloudInPlateRankModel;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StockCloudInPlateFragment extends StockCloudPlateFragment {

    /**
     * the tag for log
     */
    private String TAG = "StockCloudInPlateFragment";

    /**
     * Argument key for the plate code, written by getFragment and read in onAttach.
     */
    public static final String PLATE_CODE = "plateCode";

    private String plateCode;

    /**
     * Builds the fragment with the plate code in its arguments, so the code survives the fragment
     * being recreated.
     */
    public static StockCloudInPlateFragment getFragment(String plateCode) {
        StockCloudInPlateFragment fragment = new StockCloudInPlateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PLATE_CODE, plateCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // Without arguments plateCode stays null, and that null is what loadTreeMapData sends.
        if (bundle != null) {
            plateCode = bundle.getString(PLATE_CODE);
        }
    }

    @Override
    protected void addMapView() {
        // Draws from sourceData, so it must run after loadTreeMapData has filled it.
        addMapView(sourceData);
    }

    @Override
    protected void loadTreeMapData() {
        RetrofitUtil.getApiOriginalServer(CommonApi.class, Domain.APP)
                .queryStockCloudInPlateRank(plateCode, qryTm, 0, countType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<PageResult<List<StockCloudInPlateRankModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PageResult<List<StockCloudInPlateRankModel>> response) {
                        // A null response or null data shows the empty state with a "no data" text
                        // in place of the map.
                        if (response != null && response.data != null) {
                            try {
                                sourceData = response.data.data;
                                // The content view is shown before drawing; exceptions while
                                // drawing are printed and not rethrown.
                                mProgressWidget.showContent();
                                addMapView();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mProgressWidget.showEmpty();
                            mProgressWidget.setEmptyText("暂无数据");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parse failure switches the progress widget to its error
                        // state.
                        mProgressWidget.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected MapLayoutView.OnTreeMapItemClickListener getOnTreeMapItemClickListener() {
        return new MapLayoutView.OnTreeMapItemClickListener<StockCloudInPlateRankModel>() {

            @Override
            public void onClick(StockCloudInPlateRankModel model) {
                // Reports the tile click, then opens detail for the tile's security code.
                new LcsEventClick().eventName("板块云图详情_云图区域板块点击").report();
                turn2StockDetailActivity(getActivity(), model.getSecurityCode());
            }
        };
    }

    private void turn2StockDetailActivity(Context context, String code) {
        try {
            // Uses getContext() for navigation, and exceptions from navigation are printed so a
            // bad code does not crash the map.
            StockDetailNavHelper.startStockDetailActivity(getContext(),code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
