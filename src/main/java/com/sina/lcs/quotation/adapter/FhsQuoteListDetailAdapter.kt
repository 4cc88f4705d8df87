/*
 * Shows a list of Stock rows and holds back repaints while the list is scrolling or being touched.
 * The scroll listener added in init records the scroll state. When scrolling reaches idle, it
 * repaints if an update is pending and no finger is down. Touch listeners on each row track
 * whether a finger is down. refreshData swaps the contents and repaints at once, while
 * dynamicUpdate repaints only when the list is idle and untouched.
 */
package com.sina.lcs.quotation.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.holder.FhsCommonQuoteHolder

class FhsQuoteListDetailAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<FhsCommonQuoteHolder>() {
    var listener: ((Stock?) -> Unit)? = null
    /**
     * Last scroll state reported by the listener, one of the RecyclerView SCROLL_STATE constants.
     */
    private var recycleviewscrollState: Int = 0
    private var recycleview: RecyclerView? = null
    /**
     * Set by dynamicUpdate when a repaint has to wait for the list to become idle.
     */
    private var needRefresh: Boolean = false
    /**
     * True between ACTION_DOWN or ACTION_MOVE and any other action on a row.
     */
    private var isFingerDown: Boolean = false
    var data: MutableList<Stock> = ArrayList()

    init {
        recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                recycleviewscrollState = newState
                if (recycleviewscrollState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    // A pending update is applied only if no finger is still resting on a row
                    // after scrolling stops.
                    if (needRefresh && !isFingerDown) {
                        notifyDataSetChanged()
                    }
                }
            }
        })

        this.recycleview = recyclerView
    }


    override fun onBindViewHolder(holderFhs: FhsCommonQuoteHolder, position: Int) {
        holderFhs.bindHolder(data[position])
        holderFhs.itemView?.setOnTouchListener(
                object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        isFingerDown = when (event.action) {
                            MotionEvent.ACTION_DOWN,
                            MotionEvent.ACTION_MOVE -> true
                            else -> false
                        }
                        // Returning false leaves the event unconsumed, so row clicks and list
                        // scrolling keep working.
                        return false
                    }

                }

        )

    }

    override fun getItemCount(): Int = (data.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FhsCommonQuoteHolder {
        return FhsCommonQuoteHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_optional_quote_list,
                parent, false),listener)
    }

    fun refreshData(t: List<Stock>?) {
        data.clear()
        // A null list leaves the adapter empty.
        data.addAll(t ?: ArrayList())
        notifyDataSetChanged()
    }

    /**
     * For data changed in place, repainting now if idle, otherwise deferring to the scroll
     * listener.
     */
    fun dynamicUpdate() {
        if (recycleviewscrollState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE && !isFingerDown) {
            notifyDataSetChanged()
        } else {
            needRefresh = true
        }
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }
}
