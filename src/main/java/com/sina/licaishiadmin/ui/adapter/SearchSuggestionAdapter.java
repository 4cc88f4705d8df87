/*
 * Binds search suggestion rows from a cursor. The first suggestion text column becomes the label,
 * the "_id" column is parsed as a number and mapped to a category name through SuggestType, and
 * the second text column becomes the code. Flags 0 means the adapter neither requeries nor
 * registers a content observer on its own.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.sina.licaishiadmin.R;
import com.sina.licaishilibrary.SuggestType;

public class SearchSuggestionAdapter extends CursorAdapter {

    public SearchSuggestionAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.search_suggest_item,parent,false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView suggestView = (TextView) view.findViewById(R.id.tv_suggest);
        TextView categoryView = (TextView) view.findViewById(R.id.tv_category);
        TextView codeView = (TextView) view.findViewById(R.id.tv_code);
        int indexSuggest = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        int indexType = cursor.getColumnIndex("_id");
        int indexCode = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2);
        suggestView.setText(cursor.getString(indexSuggest));
        // The id string must be numeric; Integer.valueOf throws NumberFormatException otherwise.
        int categoryType = Integer.valueOf(cursor.getString(indexType));
        String categoryName = SuggestType.getName(categoryType);
        categoryView.setText(categoryName);
        codeView.setText(cursor.getString(indexCode));
    }


}
