/*
 * Shows an adapter's pages one at a time in two stacked child views, cross-fading between them.
 * bindAdapter inflates both views and binds the first two pages. startSwipeAnimation fades the
 * current view out after 3 seconds and fades the next view in. When that finishes, it swaps the
 * two references, binds the following pages, and schedules another swipe 3 seconds later on the
 * main-thread handler. currentIndex and pageCount are shared state, and currentIndex is advanced
 * by showNextPage. clearAnimations cancels pending work; it runs before each rebind and on detach.
 */
package com.skt.aidev.nugustb.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.skt.aidev.nugustb.R
import app.list.ListItemAdapter
import app.logging3.DebugFlags

/**
 * A view that cycles through the pages of its adapter with a fade animation,
 * switching pages every 3 seconds.
 */
class TextSwipeView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private var currentView: View? = null
    private var nextView: View? = null
    /**
     * Holds -1 until showNextPage first advances it to page 0.
     */
    private var currentIndex = -1
    private var pageCount = -1
    private val handler = Handler(Looper.getMainLooper())
    private val autoSwipeRunnable = Runnable { startSwipeAnimation() }
    var adapter: ListItemAdapter? = null
        set(value) {
            field = value
            if (value == null) return
            // Set to one before the start, so showNextPage's increment lands on
            // DEFAULT_START_INDEX.
            currentIndex = DEFAULT_START_INDEX - 1
            value.also(::bindAdapter)
            // The callback rebinds from the first page, using whatever count the adapter reports
            // at that moment.
            value.onItemClick = { adapter: ListItemAdapter ->
                pageCount = adapter.count
                currentIndex = DEFAULT_START_INDEX - 1
                bindAdapter(adapter)
            }
        }

    fun clearAnimations() {
        currentView?.let {
            it.animation?.let {
                it.cancel()
                it.setAnimationListener(null)
            }
            it.clearAnimation()
        }
        nextView?.let {
            it.animation?.let {
                it.cancel()
                it.setAnimationListener(null)
            }
            it.clearAnimation()
        }
        handler.removeCallbacks(autoSwipeRunnable)
    }

    fun bindAdapter(adapter: ListItemAdapter) {
        clearAnimations()
        removeAllViews()
        pageCount = adapter.count
        // An empty adapter leaves the view with no children and schedules no swipe.
        if (pageCount <= 0) return

        val inflater = LayoutInflater.from(context)
        val currentView = adapter.createView(inflater, this).also(::addView)
        this.currentView = currentView
        val nextView = adapter.createView(inflater, this).also(::addView)
        this.nextView = nextView
        showNextPage()
        // With a single page, the view stays static and no swipe runs.
        if (pageCount > 1) startSwipeAnimation()
    }

    fun startSwipeAnimation() {
        if (currentView == null || nextView == null) return

        val fadeOut = AnimationUtils.loadAnimation(context, R.anim.grammar_guide_fade_out).also {
            it.startOffset = 3000  // 3 seconds before the animation starts
            // The fill flags keep each view at its start alpha during the offset and at its end
            // alpha afterwards, until the next cycle's animation replaces it.
            it.fillBefore = true
            it.fillAfter = true
        }

        val fadeIn = AnimationUtils.loadAnimation(context, R.anim.grammar_guide_fade_in).also {
            // The fade-in starts exactly when the fade-out ends; for example, a 500 ms fade-out
            // gives the fade-in an offset of 3500 ms.
            it.startOffset = fadeOut.startOffset + fadeOut.duration
            it.fillBefore = true
            it.fillAfter = true

            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    if (DebugFlags.verbose) {
                        Log.v("TextSwipeView", "[onAnimationStart]")
                    }
                }

                override fun onAnimationEnd(animation: Animation) {
                    if (DebugFlags.verbose) {
                        Log.v("TextSwipeView", "[onAnimationEnd]")
                    }
                    // Swaps the references: the view that just faded in becomes currentView, and
                    // the faded-out view becomes nextView for the next cycle.
                    nextView = currentView.also { currentView = nextView }
                    showNextPage()
                    handler.run {
                        // Removing before posting ensures at most one swipe is pending.
                        removeCallbacks(autoSwipeRunnable)
                        postDelayed(autoSwipeRunnable, 3000)  // 3 seconds after the animation is done
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }

        currentView?.startAnimation(fadeOut)
        nextView?.startAnimation(fadeIn)
    }

    fun showNextPage() {
        val adapter = adapter ?: return
        val currentView = currentView ?: return
        val nextView = nextView ?: return

        // A single page is bound only into currentView; nextView keeps no page.
        if (pageCount == 1) {
            adapter.bindView(DEFAULT_START_INDEX, currentView)
            return
        }

        // With 3 pages, currentIndex cycles 0, 1, 2, 0 while nextPageIndex cycles 1, 2, 0, 1.
        currentIndex = if (currentIndex == pageCount - 1) 0 else currentIndex + 1
        val currentPageIndex = currentIndex
        // The next page wraps around to the first one
        val nextPageIndex = if (currentIndex + 1 == pageCount) DEFAULT_START_INDEX else currentIndex + 1
        adapter.bindView(currentPageIndex, currentView)
        adapter.bindView(nextPageIndex, nextView)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels animations and the pending swipe, so no callback rebinds pages after the view
        // leaves the window.
        clearAnimations()
    }

    companion object {
        const val DEFAULT_START_INDEX = 0
    }
}
