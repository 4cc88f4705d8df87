/*
 * Announcement list built on AbsRefreshFrag: parseArgment builds a NewsRecyclerAdp from the "data"
 * list in the bundle and an AnnouncementV2Presenter from "symbol" and "category". A normal load is
 * started only when no preloaded list was supplied.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;

import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.model.MAnnouncement;
import com.sina.lcs.quotation.presenter.AnnouncementV2Presenter;
import com.sina.lcs.stock_chart.constant.MessageType;

import java.util.List;

/**
 * 公告列表
 */

public class AnnouncementListFragment extends AbsRefreshFrag<MAnnouncement.Data> {

    @Override
    protected void parseArgment(Bundle savedInstanceState) {
        // Needs a non-null bundle: AbsFragment passes the arguments, or the saved state when there
        // are none.
        List<MAnnouncement.Data> arrayList = savedInstanceState.getParcelableArrayList("data");
        mAdapter = new NewsRecyclerAdp<MAnnouncement.Data>(getContext(), arrayList, MessageType.TYPE_ANNOUNCEMENT);
        presenter = new AnnouncementV2Presenter(this, this, savedInstanceState.getString("symbol"),savedInstanceState.getString("category"));
        // Attached again because stepAllViews ran before this adapter was created.
        rvMain.setAdapter(mAdapter);
        if (arrayList == null || arrayList.isEmpty()) {
            presenter.loadNormal();
        }
    }

    /**
     * Only usable after parseArgment has created the presenter, which it casts to
     * AnnouncementV2Presenter.
     */
    public void setArguments(String symbol,String category){
        ((AnnouncementV2Presenter)presenter).setArguments(symbol,category);
    }
}
