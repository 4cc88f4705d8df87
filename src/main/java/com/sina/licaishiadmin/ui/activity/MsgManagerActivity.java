/*
 * Lists the messages kept on this device. onCreate reads the saved message JSON from shared
 * preferences and parses it into VMMsgModel items. It hands them to a MsgAdapter on a swipe-menu
 * list. Everything is read once at creation, so reloadData does nothing.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.VMMsgModel;
import com.sina.licaishiadmin.ui.adapter.MsgAdapter;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;
import com.pelrezo.framework.jsonutil.FrameJsonParse;

import java.util.List;

/**
 * 消息管理：本机记着的各类消息（消息首页的菜单“管理”打开）。
 */
public class MsgManagerActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_manager);
        setTitle(R.string.admin_msg_manage_title);
        SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipe_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MsgAdapter adapter = new MsgAdapter(this, recyclerView, true);
        recyclerView.setAdapter(adapter);
        // The anonymous TypeToken subclass keeps the generic List<VMMsgModel> type at run time,
        // which the parser needs to build typed items; the cast is unchecked.
        List<VMMsgModel> kept = (List<VMMsgModel>) FrameJsonParse.parserJson2Object(LcsSharedPreferenceUtil.getMsgInfo(this),
                new TypeToken<List<VMMsgModel>>() {
                }.getType());
        adapter.refreshData(kept);
    }

    @Override
    public void reloadData() {
    }
}
