/*
 * Visibility is worked out from three signals: resume state, hidden state and the pager's
 * user-visible hint. The callbacks recompute it only while resumed, so changes reported during a
 * pause wait for onResume. setVisibleToUser drops repeats, so onUserVisible and onUserInvisible
 * alternate, and onFirstUserVisible runs once, before the first onUserVisible.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter

/**
 * Base of the quote-list pages: inflates getLayoutResource(), owns the presenter made by
 * createPresenter(), and tells the presenter when the page becomes visible to the user (resumed,
 * not hidden, current pager page) and when it stops being so, so data is loaded lazily.
 * A page whose delayVisibleToUser() is true calls setVisibleToUser(true) itself after resuming.
 */
abstract class LazyFragment<P : BaseFragmentPresenter<*, *>> : Fragment() {

    /**
     * Made in onCreate; setVisibleToUser checks isInitialized, so a call that comes before
     * onCreate is ignored.
     */
    protected lateinit var presenter: P

    /** True between onResume and onPause. */
    var resume: Boolean = false
        private set

    private var visibleToUser = false
    /**
     * Cleared on the first visible change, so the first-load hook runs once per fragment instance.
     */
    private var firstVisible = true

    abstract fun getLayoutResource(): Int

    abstract fun createPresenter(): P

    open fun delayVisibleToUser(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResource(), container, false)
    }

    override fun onResume() {
        super.onResume()
        resume = true
        // A page that delays visibility skips this call and must call setVisibleToUser(true)
        // itself.
        if (!delayVisibleToUser() && userVisibleHint && !isHidden) {
            setVisibleToUser(true)
        }
    }

    override fun onPause() {
        super.onPause()
        resume = false
        // Always reported on pause, so a paused page counts as invisible whatever its hint or
        // hidden state.
        setVisibleToUser(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (resume) setVisibleToUser(!hidden && userVisibleHint)
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (resume) setVisibleToUser(isVisibleToUser && !isHidden)
    }

    /** Passes a change of visibility on to the presenter (once per change). */
    fun setVisibleToUser(visible: Boolean) {
        if (!::presenter.isInitialized || visible == visibleToUser) return
        visibleToUser = visible
        if (visible) {
            if (firstVisible) {
                firstVisible = false
                presenter.onFirstUserVisible()
            }
            presenter.onUserVisible()
        } else {
            presenter.onUserInvisible()
        }
    }
}
