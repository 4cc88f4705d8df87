/*
 * Splits a flat symbol list into pages of three, capped at four pages (twelve symbols). Each page
 * is a fresh QuotesPriceFragment that receives its slice of symbols and its starting offset.
 * Returning POSITION_NONE makes every page rebuild after setContent calls notifyDataSetChanged.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sina.lcs.aquote.home.fragment.QuotesPriceFragment;

import java.util.ArrayList;
import java.util.List;

public class QuotesPricePagerAdapter extends FragmentStatePagerAdapter {
    private List<String> symbols = new ArrayList<>();
    private Context context;

    public QuotesPricePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void setContent(List<String> list) {
        symbols = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return new QuotesPriceFragment();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        QuotesPriceFragment fragment = (QuotesPriceFragment) super.instantiateItem(container, position);
        // Page 2 gets indices 6 to 8; with 7 symbols it gets subList(6, 7), a single symbol.
        int startIndex = position * 3;
        if (startIndex <= symbols.size()) {
            fragment.setQuotes(symbols.subList(startIndex, Math.min(startIndex + 3, symbols.size())), startIndex);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        if (symbols == null) {
            return 0;
        } else {
            // For example, 7 symbols give ceil(7/3) = 3 pages, while 20 symbols are capped at 12,
            // giving 4.
            return (int) (Math.ceil((symbols.size() >= 12 ? 12.0 : symbols.size()) / 3.0));
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
