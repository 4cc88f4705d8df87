/*
 * Shows the login privacy dialog. It turns the keywords in several text views into blue links that
 * open the privacy or permission document, and it gates the confirm button on the user scrolling
 * to the end. initData builds the spans and all links end in turn2PrivacyStatement or
 * turn2PermissionStatement, which load a document URL through ModuleProtocolUtils. The shared flag
 * hasRecBottom starts false and is set only by the scroll view's bottom-reached listener. Until
 * then, confirm shows a tip instead of calling the callback. Each lifecycle override wraps its
 * super call in NBS tracing calls, begin before and end after.
 */
package com.sina.licaishiadmin.ui.dialog

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sina.licaishi.commonuilib.utils.StringUtils
import com.sina.licaishiadmin.R
import com.pelredex.LcsEvent
import com.pelredex.LcsReporter
import com.sina.licaishiadmin.ui.view.InteractiveScrollView
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishi.commonuilib.dialog.DialogUtil
import kotlinx.android.synthetic.main.dialog_login_privacy.*

class LcsLoginProtocolsDialog : BaseDialogFragment() {


    companion object{
        /**
         * Returns the instance already registered under the tag "LoginProtocolsDialog", or a new
         * one if none is found. Reuse happens only if the dialog was added under that same tag,
         * and this method neither adds nor shows it.
         */
        fun newInstance(fragmentManager: FragmentManager): LcsLoginProtocolsDialog {
            var dialog = fragmentManager.findFragmentByTag("LoginProtocolsDialog") as? LcsLoginProtocolsDialog
            return dialog ?: LcsLoginProtocolsDialog()
        }
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    // Set true only by the scroll view's bottom-reached listener. Nothing here sets it back to
    // false, so a reused instance keeps its earlier value.
    var hasRecBottom =false
    // setContentColor compares its key against this value to decide which document a tap opens;
    // every other key opens the permission document.
    val keyWords1 = "《隐私政策》"
    val keyWords2 = "《权限开启说明》"
    private val keyColor = Color.parseColor("#3079D3")
    // Should be called before the buttons are tapped. While the callback is null, cancel and
    // confirm still report their events but call nothing.
    public fun setClickCallback(callBack: DialogUtil.DialogCallBack) {
        clickCallBack = callBack
    }

    /**
     * 按钮点击的回调
     */
    private var clickCallBack: DialogUtil.DialogCallBack? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_login_privacy
    }

    private val baseUrl: String = "http://pdf.example/lcs-static/pdf-website/index.html?file="

    // Colors confirm from the gate flag: the same red used by onBottomReached once the end has
    // been seen, grey before. This keeps a re-created view consistent with the flag.
    override fun initView() {
        if (hasRecBottom){
            mBtnConfirm.setTextColor(Color.parseColor("#F74143"))
        }else{
            mBtnConfirm.setTextColor(Color.parseColor("#8D8F97"))
        }
    }

    // Each span builder reads the view's current text, so the layout text must already contain the
    // keywords. A view without its keyword is left as plain text.
    override fun initData() {
        setContentColor(mTvContent8, keyWords1)
        setContentColor(mTvContent9, keyWords1)
        setContentColor(mTvContent2, keyWords2)
        setContent4Color()
        setContent41Color()
        val paint: TextPaint = tv_subtitle.paint
        // Assigning flags replaces the paint's whole flag set rather than adding underline to the
        // flags it already had.
        paint.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    private fun setProtocolClick() {
        val content = StringUtils.ToDBC(resources.getString(R.string.login_protocol_txt7))


        val spannableString: SpannableString = SpannableString(content)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 25, content.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        mTvContent7.text = spannableString
    }

    // Links only the first occurrence of key in the trimmed text. If key is absent, it returns and
    // the text stays as it was. If key is found, the view's text is replaced by the trimmed copy.
    // Example: for "请阅读《隐私政策》", begin is 3 and the span covers 3 until 9, since keyWords1 is six
    // characters.
    private fun setContentColor(textView: TextView, key: String) {
        val str: String = textView.text.toString().trim()
        val begin: Int = str.indexOf(key)
        if (begin < 0) {
            return
        }

        val spannableString: SpannableString = SpannableString(str)
        val span: ForegroundColorSpan = ForegroundColorSpan(keyColor)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            // One span class serves both keywords, and the captured key picks the document at tap
            // time.
            override fun onClick(widget: View) {
                if (keyWords1 == key) { //隐私政策
                    turn2PrivacyStatement()
                } else {
                    turn2PermissionStatement()
                }
            }

            // Keeps the default link styling but removes the underline that ClickableSpan draws.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(clickSpan, begin, begin + key.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(span, begin, begin + key.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.text = spannableString
        // Without LinkMovementMethod, taps never reach the ClickableSpans and the links do
        // nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    // Links the first and the last occurrence of each keyword in mTvContent4, then bolds from
    // "您点击" to the end. When a keyword appears once, indexOf and lastIndexOf are equal, so the
    // same range gets a second pair of spans. Each early return happens before the text is
    // assigned, so the spans built up to that point are dropped and the view keeps its plain text.
    private fun setContent4Color() {
        val str: String = mTvContent4.text.toString().trim()
        val begin: Int = str.indexOf(keyWords1)
        if (begin < 0) {
            return
        }

        val spannableString: SpannableString = SpannableString(str)
        val span: ForegroundColorSpan = ForegroundColorSpan(keyColor)
        val span1: ForegroundColorSpan = ForegroundColorSpan(keyColor)
        val span2: ForegroundColorSpan = ForegroundColorSpan(keyColor)
        val span3: ForegroundColorSpan = ForegroundColorSpan(keyColor)
        val span4: StyleSpan = StyleSpan(Typeface.BOLD)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PrivacyStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(clickSpan, begin, begin + keyWords1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(span, begin, begin + keyWords1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val begin1: Int = str.indexOf(keyWords2)
        // Requires the text to contain both keywords before any span is shown.
        if (begin1 < 0) {
            return
        }
        val clickSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PermissionStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(clickSpan1, begin1, begin1 + keyWords2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(span1, begin1, begin1 + keyWords2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // lastIndexOf can only fail if indexOf failed too, which already returned above. This
        // check therefore never stops a string that got this far.
        val begin2: Int = str.lastIndexOf(keyWords1)
        if (begin2 < 0) {
            return
        }
        val clickSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PrivacyStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(clickSpan2, begin2, begin2 + keyWords1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(span2, begin2, begin2 + keyWords1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val begin3: Int = str.lastIndexOf(keyWords2)
        if (begin3 < 0) {
            return
        }
        val clickSpan3: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PermissionStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(clickSpan3, begin3, begin3 + keyWords2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(span3, begin3, begin3 + keyWords2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val begin4: Int = str.indexOf("您点击")
        // The test is > 0, so a "您点击" at index 0 is not bolded. When it is found, the bold runs to
        // the end of the trimmed string and overlaps any links after it.
        if (begin4 > 0) {
            spannableString.setSpan(span4, begin4, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        mTvContent4.text = spannableString
        mTvContent4.movementMethod = LinkMovementMethod.getInstance()
    }

    // Same procedure as setContent4Color, applied to mTvContent41. It has the same early returns,
    // the same first-and-last linking and the same bold tail.
    private fun setContent41Color() {
        val str: String = mTvContent41.text.toString().trim()
        val begin: Int = str.indexOf(keyWords1)
        if (begin < 0) {
            return
        }

        val spannableString: SpannableString = SpannableString(str)
        val span: ForegroundColorSpan = ForegroundColorSpan(keyColor)
        val span1: ForegroundColorSpan = ForegroundColorSpan(keyColor)
        val span2: ForegroundColorSpan = ForegroundColorSpan(keyColor)
        val span3: ForegroundColorSpan = ForegroundColorSpan(keyColor)
        val span4: StyleSpan = StyleSpan(Typeface.BOLD)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PrivacyStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(clickSpan, begin, begin + keyWords1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(span, begin, begin + keyWords1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val begin1: Int = str.indexOf(keyWords2)
        if (begin1 < 0) {
            return
        }
        val clickSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PermissionStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(clickSpan1, begin1, begin1 + keyWords2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(span1, begin1, begin1 + keyWords2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val begin2: Int = str.lastIndexOf(keyWords1)
        if (begin2 < 0) {
            return
        }
        val clickSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PrivacyStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(clickSpan2, begin2, begin2 + keyWords1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(span2, begin2, begin2 + keyWords1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val begin3: Int = str.lastIndexOf(keyWords2)
        if (begin3 < 0) {
            return
        }
        val clickSpan3: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PermissionStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(clickSpan3, begin3, begin3 + keyWords2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(span3, begin3, begin3 + keyWords2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val begin4: Int = str.indexOf("您点击")
        if (begin4 > 0) {
            spannableString.setSpan(span4, begin4, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        mTvContent41.text = spannableString
        mTvContent41.movementMethod = LinkMovementMethod.getInstance()
    }

    // Wires the fixed link views to the two documents, the two buttons to the callback, and the
    // scroll view to the gate flag.
    override fun setViewListener() {
        mTvPrivacy.setOnClickListener {
            turn2PrivacyStatement()
        }

        mTvPrivacy0.setOnClickListener {
            turn2PrivacyStatement()
        }
        mTvDuty.setOnClickListener {
            turn2PermissionStatement()
        }


        mTvPrivacy1.setOnClickListener {
            turn2PermissionStatement()
        }

        //点击取消按钮
        mBtnCancel.setOnClickListener { view ->
            LcsReporter.reportClick(LcsEvent().eventName("隐私声明授权弹窗_不同意"))
            // The event is reported before the callback, so it is logged even when no callback is
            // set.
            clickCallBack?.onCancel(view)

        }
        //点击确定按钮
        mBtnConfirm.setOnClickListener { view ->
            if (!hasRecBottom){
                // Before the end has been reached, confirm only shows the scroll tip. There is no
                // event and no callback.
                tv_slide_tips.visibility=View.VISIBLE
            }else{
                // Reached only after onBottomReached has set the flag. From then on, every tap
                // reports and calls onConfirm.
                LcsReporter.reportClick(LcsEvent().eventName("隐私声明授权弹窗_同意并继续"))
                clickCallBack?.onConfirm(view)

            }

        }
        // The only place that opens the gate. It also hides the tip and turns confirm red,
        // matching the color initView picks when the flag is true.
        interactive_scroll_view.setOnBottomReachedListener(object:InteractiveScrollView.OnBottomReachedListener{
            override fun onBottomReached() {
                hasRecBottom=true
                tv_slide_tips.visibility=View.GONE
                mBtnConfirm.setTextColor(Color.parseColor("#F74143"))

            }
        })
    }

    /**
     * 隐私政策
     */
    private fun turn2PrivacyStatement() {
        // Appends the document URL to baseUrl after its "file=" parameter. The "&title=" part then
        // becomes a second query parameter of the viewer page, not of the document URL.
        ModuleProtocolUtils.getCommonModuleProtocol(context).jumpToH5(
            activity,
            baseUrl + "https://files.example/js/privacyProtocolMNA.pdf&title=%E3%80%8A%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96%E3%80%8B",
            false, false, "隐私政策", true
        )
    }

    /**
     * 权限说明
     */
    private fun turn2PermissionStatement() {
        // Builds its URL the same way as turn2PrivacyStatement, with the permission document and
        // its own title.
        ModuleProtocolUtils.getCommonModuleProtocol(context).jumpToH5(activity, baseUrl + "https://files.example/js/permissionOpenMNA.pdf&title=%E3%80%8A%E6%9D%83%E9%99%90%E5%BC%80%E5%90%AF%E8%AF%B4%E6%98%8E%E3%80%8B",
                false, false, "权限开启说明", true)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the base class's creation work is included in
        // the measured span.
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }


    override fun onPause() {
        // isVisible() is read before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible())
        super.onPause()
    }

    override fun onResume() {
        // The begin and end calls bracket super.onResume, so the resume work is what gets timed.
        NBSFragmentSession.fragmentSessionResumeBegin(
            javaClass.name,
            "com.sina.licaishiadmin.ui.dialog.LcsLoginProtocolsDialog"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            javaClass.name,
            "com.sina.licaishiadmin.ui.dialog.LcsLoginProtocolsDialog"
        )
    }

    override fun onStart() {
        // Brackets super.onStart in the same way as onResume.
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            javaClass.name,
            "com.sina.licaishiadmin.ui.dialog.LcsLoginProtocolsDialog"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            javaClass.name,
            "com.sina.licaishiadmin.ui.dialog.LcsLoginProtocolsDialog"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            javaClass.name,
            "com.sina.licaishiadmin.ui.dialog.LcsLoginProtocolsDialog",
            container
        )
        // Requires the Dialog and its window to exist; if either is null, !! throws a
        // NullPointerException.
        val window = dialog?.window!!
        val defaultPadding = 0
        // Clearing the decor view's padding lets the dialog content reach the window edges.
        window.decorView.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
        val params = window.attributes
        window.attributes = params
        // The base class builds the content view. The end trace call runs after it, so layout
        // inflation falls inside the measured span.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            javaClass.name,
            "com.sina.licaishiadmin.ui.dialog.LcsLoginProtocolsDialog"
        )
        return view
    }


}
