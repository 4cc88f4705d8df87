/*
 * A bottom sheet that shows a title and a multi-line text as a scrolling list, one row per line.
 * newInstance stores the title and text in the fragment arguments. onViewCreated reads them back,
 * sets the title, wires the close icon to dismiss the sheet, and splits the text on newlines into
 * the rows of Adapter.
 */
package com.sina.lcs.aquote.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sina.lcs.quotation.R

class HsRankDescDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.lcs_quotation_dialog_hs_stock_desc, container, false)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the custom bottom-sheet
        // theme applies; style 0 is the normal dialog style.
        setStyle(0, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Either value is null when the key is absent, so the title keeps its layout text and the
        // list gets no adapter.
        val title = arguments?.get(TITLE) as String?
        val content = arguments?.get(CONTENT) as String?

        if (title != null) {
            requireView().findViewById<TextView>(R.id.tv_title).text = title
        }
        requireView().findViewById<ImageView>(R.id.iv_dismiss).setOnClickListener { this.dismiss() }

        if (content != null) {
            // For example, "a\nb" gives two rows, "a" and "b"; a trailing newline adds an empty
            // last row.
            val lines = content.split("\n")
            requireView().findViewById<RecyclerView>(R.id.rv).adapter = Adapter(lines)
        }
    }

    class Adapter(val contents: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The holder holds nothing extra, because each bind looks up its text view from the
            // item view.
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_item_hsstock_desc, parent, false)) {}
        }

        override fun getItemCount(): Int {
            return contents.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            with(holder.itemView) {
                findViewById<TextView>(R.id.tv_content).text = contents[position]
            }
        }

    }

    companion object {
        private const val TITLE = "title"
        private const val CONTENT = "content"

        /**
         * The return type is the base bottom-sheet fragment; both strings go into the arguments
         * read in onViewCreated.
         */
        fun newInstance(title: String, content: String): BottomSheetDialogFragment {
            return HsRankDescDialog().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(CONTENT, content)
                }
            }
        }
    }
}
