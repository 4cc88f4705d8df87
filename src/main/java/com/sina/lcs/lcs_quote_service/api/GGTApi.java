/*
 * Declares two Retrofit GETs for news lists, each returning an RxJava Observable of an FdResult.
 * One is a deprecated paged article query with category, time-window and tag filters; the other is
 * a stock news query.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.model.GmgNewsModel;
import com.sina.lcs.lcs_quote_service.model.JXResult;
import com.sina.lcs.lcs_quote_service.model.NewsInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GGTApi {


    /**
     * Retrofit expands the array parameters categoryIds and tags into one query pair per element.
     * Boxed parameters passed as null are left out of the URL.
     */
    @Deprecated
    @GET("gmg-app/v1/articles/pages")
    Observable<FdResult<NewsInfo>> fetchGgtNews(@Query("categoryIds") int[] categoryIds,                //资讯分类
                                                @Query("categoryAlias") String categoryAlias,           //分类别名
                                                @Query("pageNo") Integer pageNo,                        //页号
                                                @Query("pageSize") Integer pageSize,                    //页大小
                                                @Query("startPublishTime") Long startPublishTime,       //发布时间左区间
                                                @Query("endPublishTime") Long endPublishTime,           //发布时间右区间
                                                @Query("tags") String[] tags                            //其他过滤标签
    );


    /**
     * The relative path is appended to the base URL's path. The int parameters, including
     * didRequest, cannot be null and so are always sent, while null strings are omitted.
     */
    @GET("api/StockNews/news")
    Observable<FdResult<JXResult<GmgNewsModel>>> getGgtNews(@Query("didRequest") int didRequest,
                                                             @Query("fr") String fr,
                                                             @Query("market") String market,
                                                             @Query("num") int mum,
                                                             @Query("page") int page,
                                                             @Query("symbol") String symbol
    );

}
