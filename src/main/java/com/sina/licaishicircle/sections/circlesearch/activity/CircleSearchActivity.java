/*
 * Drives a circle search screen that keeps a local history of submitted queries in a SQLite
 * "records" table, shows hot search terms fetched from the server, and sends a search request on
 * submit, showing the results in a RecyclerView. History and hot terms are appended to two
 * TextViews as spans that draw an inflated view per word. A touch on one is hit-tested by
 * dealHotWordClick, which puts the word into the SearchView and submits it. The shared isIn flag
 * tells the submit listener whether the query came from a hot-term tap or from typing or history.
 * Each database method opens the helper's database into the shared db field and closes it at its
 * end.
 */
package com.sina.licaishicircle.sections.circlesearch.activity;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.view.WidgetDrawableSpan;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MCircleHotModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circlesearch.adapter.HotSearchAdapter;
import com.sina.licaishicircle.sections.circlesearch.db.CircleSearchSQLiteOpenHelper;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

public class CircleSearchActivity extends BaseActionBarActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Built when the activity object is created, before onCreate runs; every database method below
     * gets its database from this helper.
     */
    private CircleSearchSQLiteOpenHelper helper = new CircleSearchSQLiteOpenHelper(this, 1);
    /**
     * Reassigned by each database method before use, so it refers only to the database opened by
     * the most recent call.
     */
    private SQLiteDatabase db;
    private InputMethodManager manager;
    private TextView mTextViewHistory, mTextViewBack, mTextViewHotHistory, mTextViewNothing;
    private SearchView searchView;
    private RecyclerView recyclerView;
    private HotSearchAdapter mAdapter;
    private LinearLayout localHisLin, RecycleHister;
    /**
     * True means the next submit is stored in history and logged as a typed search;
     * dealHotWordClick clears it for a hot-term tap, and the submit listener sets it back to true
     * after every submit.
     */
    private boolean isIn = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing is started before super.onCreate and ended after initView, so layout inflation
        // and view setup fall inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_search);
        // Must follow setContentView, because initView looks up every view with findViewById.
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        getSupportActionBar().hide();
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mTextViewHistory = (TextView) findViewById(R.id.tv_local_history);
        mTextViewBack = (TextView) findViewById(R.id.circle_manager_tv);
        recyclerView = (RecyclerView) findViewById(R.id.rv_lcs_search_list);
        mTextViewHotHistory = (TextView) findViewById(R.id.tv_hot_history);
        mTextViewNothing = (TextView) findViewById(R.id.tv_lcs_search_nothing);
        localHisLin = (LinearLayout) findViewById(R.id.lin_local_history);
        RecycleHister = (LinearLayout) findViewById(R.id.lin_recycler_history);
        // Only ACTION_DOWN is hit-tested, and returning false leaves the event unconsumed so the
        // TextView still handles the rest of the gesture.
        mTextViewHistory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // TextView.append switches the text buffer to editable, so getEditableText
                        // has content once history words are appended; dealHotWordClick returns
                        // early on empty text.
                        dealHotWordClick((int) event.getX(), (int) event.getY(), mTextViewHistory.getEditableText(), mTextViewHistory);
                        break;
                }
                return false;
            }
        });
        mTextViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // tabbleIsExist returns true only when the records query yields at least one row;
        // otherwise the history section keeps its layout visibility and is not filled.
        if (tabbleIsExist("records")) {
            localHisLin.setVisibility(View.VISIBLE);
            queryData();
        }

        // The progress bar shown here is dismissed by both callbacks of getHotSearch.
        showProgressBar();
        getHotSearch();
        initSearchView();

        // mAdapter is assigned after the requests are issued; searchCircle's success callback
        // checks it for null before use.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HotSearchAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Each response's results replace earlier ones in the adapter; the click listener reads
     * from this response's list by position.
     */
    private void searchCircle(String searchHotTxt) {
        CircleApis.searchHotCircle(searchHotTxt, CircleSearchActivity.class.getSimpleName(), this, new UIDataListener<MCircleHotModel>() {
            @Override
            public void onSuccess(final MCircleHotModel data) {
                // Dismisses the loading dialog that onQueryTextSubmit shows before calling this
                // method.
                ProgressDialogUtil.dismiss(CircleSearchActivity.this);
                // The result area is shown for every successful response and hidden again by
                // onQueryTextChange when the query text is cleared.
                RecycleHister.setVisibility(View.VISIBLE);
                if (mAdapter != null) {
                    // A null or empty result list hides the list and shows the "nothing" text
                    // instead.
                    if (data.getData() != null && data.getData().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        mTextViewNothing.setVisibility(View.GONE);
                        mAdapter.addData(data.getData());
                        // The listener is replaced on each response and indexes this response's
                        // list by position, so positions must match the rows the adapter shows.
                        mAdapter.setOnItemClickLitener(new HotSearchAdapter.OnSearchOnClick() {
                            @Override
                            public void onItemClick(View view, int position) {
                                startActivity(CircleActivity.newIntentInstance(CircleSearchActivity.this, data.getData().get(position).getId()));
                            }
                        });
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        mTextViewNothing.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                // A failure only dismisses the dialog; earlier results and visibilities stay as
                // they were.
                ProgressDialogUtil.dismiss(CircleSearchActivity.this);
            }
        });
    }

    private void getHotSearch() {
        CircleApis.getSearchHotCircle(CircleSearchActivity.class.getSimpleName(), this, new UIDataListener<MCircleHotModel>() {
            @Override
            public void onSuccess(MCircleHotModel data) {
                // Dismisses the progress bar shown in initView.
                dismissProgressBar();
                // Each hot title becomes its own span appended to the TextView, so the terms line
                // up in server order.
                for (MCircleHotModel.DataBean bean : data.getData()
                        ) {
                    mTextViewHotHistory.append(getSpannableString(bean.getTitle()));
                }
                // The touch listener is attached only after the terms are in place, with the same
                // ACTION_DOWN hit testing as the history view.
                mTextViewHotHistory.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                dealHotWordClick((int) event.getX(), (int) event.getY(), mTextViewHotHistory.getEditableText(), mTextViewHotHistory);
                                break;
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String message) {
                dismissProgressBar();
                // The server message is shown as a toast and no hot terms are added.
                Toast.makeText(curr_activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds an explicit intent for this activity; the caller is the one that starts it.
     */
    public static Intent newIntentInstance(Context context) {
        Intent intent = new Intent(context, CircleSearchActivity.class);
        return intent;
    }

    private void initSearchView() {
        searchView = (SearchView) findViewById(R.id.search_view);
        //得到SearchManager对象
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        //设置搜索信息
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        //设置搜索框的默认提示内容
        searchView.setQueryHint(getString(R.string.lcs_circle_search_title));
        CircleUtils.setLcsSearchViewStyle(this,searchView);
        // Expands the search field at once instead of showing only the search icon.
        searchView.setIconified(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A typed or history query is stored and logged as a search; a hot-term tap, which
                // cleared isIn, is only logged as a hot click and not stored.
                if (isIn) {
                    insertData(s);
                    ModuleProtocolUtils.getSensorEvent(getContext()).circle_search(s);
                } else {
                    ModuleProtocolUtils.getSensorEvent(getContext()).click_hot_circle(s);
                }
                // Reset so the next submit counts as typed unless another hot-term tap clears the
                // flag first.
                isIn = true;
                // Rebuilds the history text from the table, so a query stored just above shows up
                // right away.
                queryData();
                // The emptiness check covers only the network search; storing and logging above
                // run for any submitted text.
                if (!TextUtils.isEmpty(s)) {
                    ProgressDialogUtil.showLoading(CircleSearchActivity.this);
                    searchCircle(s);
                }

                // Returning false leaves the submit to the SearchView's default handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the text hides the result area; non-empty changes do nothing until a
                // submit.
                if (TextUtils.isEmpty(s)) {
                    RecycleHister.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * Has the public void (View) shape that a layout android:onClick attribute needs; after the
     * delete, queryData finds no rows and hides the history section.
     */
    public void DeleteCircleLocalHistory(View view) {
        deleteData();
        queryData();
    }

    private void deleteData() {
        db = helper.getWritableDatabase();
        try {
            // db is typed SQLiteDatabase, so this check is true only when db is null and the
            // instrumented call runs for any open database; the same pattern recurs in every
            // database method.
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("delete from records");
            } else {
                NBSSQLiteInstrumentation.execSQL(db, "delete from records");
            }

        } catch (Exception e) {
            // A failed delete is only printed; the finally block still closes the database.
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    private void insertData(String s) {
        db = helper.getWritableDatabase();
        try {
            Cursor cu = null;
            if (!(db instanceof SQLiteDatabase)) {
                // Reads every stored name so a duplicate of the new query can be found.
                cu = db.query("records", new String[]{"name"}, null, null, null, null, null);
            } else {
                cu = NBSSQLiteInstrumentation.query(db, "records", new String[]{"name"}, null, null, null, null, null);
            }
            if (cu.moveToFirst()) {
                do {
                    String s1 = cu.getString(cu.getColumnIndex("name"));
                    // A matching row is deleted before the insert, so each query appears once in
                    // history and the fresh insert takes its place.
                    if (s1.equals(s)) {
                        if (!(db instanceof SQLiteDatabase)) {
                            db.delete("records", "name=?", new String[]{s});
                        } else {
                            NBSSQLiteInstrumentation.delete(db, "records", "name=?", new String[]{s});
                        }
                    }

                } while (cu.moveToNext());
            }
        } catch (Exception e) {
            // Errors in the duplicate scan are printed and the insert below still runs.
            e.printStackTrace();
        }

        // The insert runs outside the try, after any duplicate removal.
        ContentValues values = new ContentValues();
        values.put("name", s);
        if (!(db instanceof SQLiteDatabase)) {
            db.insert("records", null, values);
        } else {
            NBSSQLiteInstrumentation.insert(db, "records", null, values);
        }

        db.close();
    }

    private void queryData() {
        // Clearing first keeps repeated calls from appending the same words twice.
        mTextViewHistory.setText("");
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        db = helper.getReadableDatabase();
        try {
            if (!(db instanceof SQLiteDatabase)) {
                // Ordered by id descending, so rows with higher ids are shown first.
                cursor = db.query("records", new String[]{"name"}, null, null, null, null, "id desc");
            } else {
                cursor = NBSSQLiteInstrumentation.query(db, "records", new String[]{"name"}, null, null, null, null, "id desc");
            }
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    list.add(name);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        // Spans are appended after the database is closed, one span per stored name.
        for (String name : list
                ) {
            mTextViewHistory.append(getSpannableString(name));
        }
        // Section visibility follows the row count; on a query error the list stays empty and the
        // section is hidden.
        if (list.size() > 0) {
            localHisLin.setVisibility(View.VISIBLE);
        } else {
            localHisLin.setVisibility(View.GONE);
        }
    }

    public SpannableString getSpannableString(String text) {
        SpannableString ss = new SpannableString(text);
        int length = ss.length();
        ss.setSpan(text, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Inflated with no parent and never added to the layout; it only serves as the drawing
        // source for the span.
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.lcs_circle_item_history1, null);
        textView.setText(ss.toString());
        // the word is drawn as an inflated view so it can be hit-tested in dealHotWordClick
        WidgetDrawableSpan imageSpan = new WidgetDrawableSpan(this, textView);
        // For "fund", ss has length 4 and both spans cover 0 to 4, so the whole word is one
        // tappable unit.
        ss.setSpan(imageSpan, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Maps a touch to a word span by turning the y coordinate into a text line and walking that
     * line's spans left to right, adding up their drawable widths.
     */
    private void dealHotWordClick(int x, int y, Editable edit, TextView view) {
        if (view.length() == 0) return;
        // Subtracting the top padding and adding the scroll offset turns the view's y coordinate
        // into a layout y coordinate.
        y -= view.getExtendedPaddingTop();
        y += view.getScrollY();

        Layout layout = view.getLayout();
        int line = layout.getLineForVertical(y);
        // Collects only the word spans overlapping the touched line's character range.
        WidgetDrawableSpan[] spans = edit.getSpans(layout.getLineStart(line), layout.getLineEnd(line), WidgetDrawableSpan.class);
        if (spans != null && spans.length > 0) {
            // lineWidth is the running right edge; with widths 100, 80 and 120 and x = 150, the
            // first range (0, 100) misses and the second (100, 180) matches.
            int lineWidth = 0;
            for (int i = 0; i < spans.length; i++) {
                lineWidth += spans[i].getDrawable().getIntrinsicWidth();
                // x is used without subtracting left padding, and the strict comparisons mean a
                // touch exactly on a boundary matches no span; with positive widths the ranges
                // don't overlap, so at most one span matches.
                if (x > lineWidth - spans[i].getDrawable().getIntrinsicWidth() && x < lineWidth) {
                    String content = spans[i].getString();
                    // Only hot-term taps clear isIn; a history tap keeps it true, so that word is
                    // stored again and logged as a typed search.
                    if (view == mTextViewHotHistory) {
                        isIn = false;
                    }
                    // Submitting fires onQueryTextSubmit, which reads the isIn value set just
                    // above.
                    searchView.setQuery(content, true);
                }
            }
        }
    }

    /**
     * Returns true when a query of the records table yields at least one row; any exception, such
     * as a missing table, gives false.
     */
    public boolean tabbleIsExist(String tableName) {
        boolean result = false;
        // A null name returns false without opening the database.
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            db = helper.getReadableDatabase();
            db = helper.getReadableDatabase();
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query("records", new String[]{"name"}, null, null, null, null, null);
            } else {
                cursor = NBSSQLiteInstrumentation.query(db, "records", new String[]{"name"}, null, null, null, null, null);
            }
            if (cursor.moveToNext()) {
                result = true;
            }
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent runs only for touches no view consumed, so tapping empty screen
        // area hides the soft keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (CircleSearchActivity.this.getCurrentFocus() != null && CircleSearchActivity.this.getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(CircleSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported to the instrumentation before the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void reloadData() {

    }
    @Override
    protected void onRestart() {
        // Restart and resume each report begin and end markers around the superclass call, so the
        // time spent in that lifecycle step is measured.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start is reported to the state monitor before super.onStart, and its end marker after.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop reports only to the state monitor, before the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
