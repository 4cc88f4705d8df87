/*
 * Declares storage operations for KLineDataDetail rows: save, update and delete accept one row or
 * a list, one delete takes varargs and returns an int, and queries return every row or only those
 * matching a category, line type, type and fqType.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;

import java.util.List;

public interface SocketConnDao {

    //存
    void save(List<KLineDataDetail> mDatas) throws Exception;

    void save(KLineDataDetail data) throws Exception;

    //更
    void update(List<KLineDataDetail> mDatas) throws Exception;

    void update(KLineDataDetail data) throws Exception;

    //删
    void delete(List<KLineDataDetail> mDatas) throws Exception;

    int delete(KLineDataDetail... mDatas) throws Exception;

    void delete(KLineDataDetail data) throws Exception;

    //查
    List<KLineDataDetail> getLists();

    List<KLineDataDetail> getLists(String categoryId, String lineType, int type, int fqType);

    int getCount(String categoryId, String lineType, int type, int fqType);

}
