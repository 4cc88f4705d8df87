/*
 * Adds no behaviour to ViewPager; it hosts the card contract, in which a creator makes a holder
 * for each position, the holder builds the card's view with createView, then fills it with onBind.
 */
package com.sina.licaishi.commonuilib.cardviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager of cards; CardPagerAdapter2 builds each card through a CardViewHolder made by the
 * CardViewHolderCreator.
 */
public class CardViewPager extends ViewPager {

    public CardViewPager(Context context) {
        super(context);
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the holder of the card at a position. */
    public interface CardViewHolderCreator {
        /**
         * Returns the holder as a raw type, so the item type is not checked at compile time.
         */
        CardViewHolder createViewHolder(int position);
    }

    /** Builds a card's view, then binds the item at its position to it. */
    public interface CardViewHolder<T> {
        View createView(Context context);

        /**
         * The data passed in is the item at the given position.
         */
        void onBind(Context context, int position, T data);
    }
}
