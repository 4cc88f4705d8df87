/*
 * Mirrors the KLineDataDetailDao operations on KLineDataDetail as a plain interface with no Room
 * annotations, so any class can implement the same save, delete, update, count and read contract.
 * Its paged getLists takes an extra paduingSize argument that the DAO method lacks, and it has no
 * time-bounded read.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;

import java.util.List;

public interface KLineDataHandleListener {
    void save(KLineDataDetail m) throws Exception;

    void save(List<KLineDataDetail> mList) throws Exception;

    int delete(KLineDataDetail... mList) throws Exception;

    void delete(List<KLineDataDetail> mList) throws Exception;

    void delete(KLineDataDetail m) throws Exception;

    void update(KLineDataDetail m) throws Exception;

    void update(List<KLineDataDetail> mList) throws Exception;

    List<KLineDataDetail> getLists();

    /**
     * k线数据
     *
     * @param code      代码
     * @param lineType  k线线类型
     * @param quoteType 代码类型
     * @param start     起始位置
     * @param count     数量
     */
    List<KLineDataDetail> getLists(String code, String lineType, int quoteType, int start, int count, int paduingSize);

    /**
     * k线数据
     */
    List<KLineDataDetail> getLists(String code, String type, int quoteType, int count);

    /**
     * 不考虑分页 获取
     */
    List<KLineDataDetail> findLastDataOrderByTradeDate(String code, String type, int quoteType, int count);

    /**
     * Same parameter list as the DAO's getCount.
     */
    int getCount(String code, String type, int quoteType, int k_type);
}
