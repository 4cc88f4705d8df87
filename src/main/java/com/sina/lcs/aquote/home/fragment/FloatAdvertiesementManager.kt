/*
 * Fetches a floating advertisement for the given type and shows it as an image block that can be
 * tapped or slid away. loadFloatAdvData sends the request on the IO scheduler and handles the
 * result on the main thread. The subscription is bound to the activity lifecycle through
 * AutoDispose. Only a successful response with an image and a route reaches floatAdvUIDetail. That
 * method inflates the ViewStub once, loads the image with Glide and sets both click handlers. The
 * view fields stay null until that first inflation, so every access to them uses safe calls.
 */
package com.sina.lcs.aquote.home.fragment

import android.animation.Animator
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.pelredex.LcsEventClick
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.model.FloatAdvBean
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.licaishi.commonuilib.utils.ViewUtils
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.RetrofitUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pl.droidsonroids.gif.GifImageView

/**
 * 行情首页 和 个股详情页 悬浮广告 业务代码
 * 一般用来加载接口请求
 * 然后创建界面
 * 然后添加点击响应事件
 * */
class FloatAdvertiesementManager constructor(var activity: FragmentActivity, var rootView: View?,
    var type: String) {

    /**
     * Null when rootView is null or has no stub with this id; it is cleared after inflation so the
     * stub is inflated at most once.
     */
    var vsRootView: ViewStub? = rootView?.findViewById(R.id.vs_float_adv)

    private var openBlock: RelativeLayout? = null
    private var gvOpenAdvIcon: GifImageView? = null
    private var ivOpenCloseIcon: ImageView? = null


    /**
     * These codes are sent as the request type; reportEvent reports clicks only for TYPE_QUOTATION
     * and TYPE_STOCK, so the other types show the ad but send no click event.
     */
    companion object {
        const val TYPE_QUOTATION = "1"
        const val TYPE_STOCK = "2"
        const val TYPE_TEST = "4"
        const val TYPE_BANNER = "5"
    }

    fun loadFloatAdvData() {
        // Skips the request when the activity is going away, because the result would otherwise
        // touch views of a dead screen.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APP)
                .getFloatAdvBean(type, LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService.commenParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(object : Observer<DataWrapper<FloatAdvBean>> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                    // A failed request leaves the ad hidden, since nothing here reacts to the
                    // error.
                    override fun onError(e: Throwable) {}
                    override fun onNext(result: DataWrapper<FloatAdvBean>) {
                        // An unsuccessful wrapper or a null payload leaves the ad hidden.
                        if (result.isSuccessful && result.data != null) {
                            floatAdvUIDetail(result.data)
                        }
                    }
                })
    }

    private fun floatAdvUIDetail(data: FloatAdvBean? = null) {
        // For example, img "" hides the ad, and a non-empty img with a null route also hides it.
        val needShow: Boolean = !data?.img.isNullOrEmpty() && data?.route != null
        if (!needShow) {
            return
        }
        initViewIfNeed()
        openBlock?.visibility = View.VISIBLE
        gvOpenAdvIcon?.let { Glide.with(activity).load(data?.img).into(it) }

        // The close icon starts the slide-out, and the block then stays hidden until the next
        // successful load.
        ivOpenCloseIcon?.setOnClickListener {
            ivOpenCloseIcon?.tag = true
            startHideGiftAnimation()
        }

        // Navigation gets the route serialized as JSON, and the click is reported with the ad
        // title.
        gvOpenAdvIcon?.setOnClickListener {
            QuotationHelper.getInstance().navigator?.setBannerClickListener(rootView?.context, gvOpenAdvIcon,
                    data?.route?.toJSONString()
            )
            reportEvent(type, data?.title)
        }
    }

    /**
     * 成功请求接口并返回结果之后，开始把stub里面的view创建出来
     * */
    private fun initViewIfNeed() {
        // A later load finds the stub already consumed and reuses the views found after the first
        // inflation.
        if (vsRootView == null) {
            return
        }
        val drForthView = vsRootView?.inflate()
        vsRootView = null

        openBlock = drForthView?.findViewById(R.id.rl_open_block)
        gvOpenAdvIcon = drForthView?.findViewById(R.id.gv_open_adv_icon)
        ivOpenCloseIcon = drForthView?.findViewById(R.id.iv_open_close_icon)
    }

    private fun reportEvent(type: String?, title: String?) {
        if (type ?: "" == TYPE_QUOTATION) {
            LcsEventClick().eventName("行情_悬浮球").messageTitle(title).report()
        } else if (type ?: "" == TYPE_STOCK) {
            LcsEventClick().eventName("个股详情页_悬浮球").messageTitle(title).report()
        }
    }

    private fun startHideGiftAnimation() {
        if (gvOpenAdvIcon == null) {
            return
        }
        val animation = gvOpenAdvIcon?.animation
        animation?.cancel()

        // The block slides right by 104.5dp, converted to pixels.
        val dr4PicWidth = ViewUtils.dp2px(104.5F)

        // Returns early when the icon's translationX, truncated to Int, already equals that pixel
        // offset.
        if ((gvOpenAdvIcon?.translationX?.toInt() ?: 0) == dr4PicWidth) {
            return
        }
        openBlock?.apply {
            animate()?.translationX(dr4PicWidth.toFloat())?.setDuration(300L)?.setListener(object : Animator
            .AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                // The block is hidden only after the 300 ms slide finishes, so it stays visible
                // while it moves.
                override fun onAnimationEnd(animation: Animator?) {
                    openBlock?.apply { visibility = View.GONE }
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })?.start()
        }
    }
}
