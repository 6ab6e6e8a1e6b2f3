package app.webview

import app.clientmanager.NuguClient
import app.remote.keys.KeyCodeInfo
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import display.update.DefaultCallback
import io.reactivex.rxjava3.core.Observable
import lifecycle.FragmentState
import lifecycle.LifecycleFragment

// Names the web result screen calls, declared over the members that do the work.

/** The render the page shows. */
fun RendererViewModel.getRendererInfo2(): RendererInfo.Render? = rendererInfo

/** Emits each time the page has finished loading. */
fun RendererViewModel.observePageLoaded(): Observable<Boolean> = pageLoadedSubject.filter { it }

/** Reports [render] shown, with the screen's display controller that serves its focus and scroll calls. */
fun NuguClient.handleRender(render: RendererInfo.Render, controller: DefaultCallback) = attachRenderer(render, controller)

/** Moves the fragment's lifecycle state on to [state]. */
fun LifecycleFragment.advance(state: FragmentState) = state.run { advance() }

/** The remote's back key. */
val KeyCodeInfo.back: Int get() = rcuBackKey

/** The remote's exit (out) key. */
val KeyCodeInfo.exit: Int get() = rcuOutKey

/** The remote's fast-forward key. */
val KeyCodeInfo.fastForward: Int get() = rcuFastForwardKey
