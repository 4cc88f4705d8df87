/*
 * Shows a confirm dialog fragment whose texts and click listeners are set through the nested
 * Builder before it is shown. create() copies the four texts into the fragment's arguments,
 * onCreate reads them back into the fields, and onViewCreated binds them to the inflated layout,
 * hiding each view whose text is null or empty. The Builder's setters write straight into the one
 * dialog it holds, so create() must come last, and every create() call returns that same instance.
 */
package com.android.uilib.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.uilib.R

/**
 * Plain confirm dialog: optional title and content, a positive and an optional negative button;
 * either button closes it after running its click.
 */
class CommonDialog : DialogFragment() {

    /**
     * The fields are filled twice, first by the Builder and then from the arguments in onCreate,
     * so a Builder setter called after create() changes nothing that is shown.
     */
    private var title: String? = null
    private var content: String? = null
    private var positive: String? = null
    private var negative: String? = null
    private var positiveClick: View.OnClickListener? = null
    private var negativeClick: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The texts are kept in the arguments, so a dialog re-created after a rotation or a
        // restored process shows them again; its clicks are not kept, its buttons then only close it.
        arguments?.let {
            title = it.getString("title")
            content = it.getString("content")
            positive = it.getString("positive")
            negative = it.getString("negative")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_common, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindText(view.findViewById(R.id.tv_dialog_title), title)
        bindText(view.findViewById(R.id.tv_dialog_content), content)
        bindButton(view.findViewById(R.id.tv_dialog_positive), positive, positiveClick)
        bindButton(view.findViewById(R.id.tv_dialog_negative), negative, negativeClick)
    }

    /**
     * Null and the empty string both give GONE, so the negative button disappears when no negative
     * text is set; the text is assigned either way.
     */
    private fun bindText(textView: TextView, text: String?) {
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        textView.text = text
    }

    private fun bindButton(textView: TextView, text: String?, click: View.OnClickListener?) {
        bindText(textView, text)
        // The click runs first and the dismiss after it, also when no click was given;
        // dismissAllowingStateLoss lets a tap close the dialog even after the host's state has
        // been saved.
        textView.setOnClickListener {
            click?.onClick(it)
            dismissAllowingStateLoss()
        }
    }

    class Builder {
        private val dialog = CommonDialog()

        fun setTitle(title: String?): Builder {
            dialog.title = title
            return this
        }

        fun setContent(content: String?): Builder {
            dialog.content = content
            return this
        }

        fun setPositive(text: String?, click: View.OnClickListener?): Builder {
            dialog.positive = text
            dialog.positiveClick = click
            return this
        }

        fun setNegative(text: String?, click: View.OnClickListener?): Builder {
            dialog.negative = text
            dialog.negativeClick = click
            return this
        }

        fun create(): CommonDialog {
            dialog.arguments = Bundle().apply {
                putString("title", dialog.title)
                putString("content", dialog.content)
                putString("positive", dialog.positive)
                putString("negative", dialog.negative)
            }
            return dialog
        }
    }
}
