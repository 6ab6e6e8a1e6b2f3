/*
 * Keeps a stack of dux fragments in one FragmentManager, where the order of the manager's fragment
 * list is the display order and the last fragment is the top. render and update decide, fragment
 * by fragment, whether to remove, hide or show it, then either refresh an existing fragment in
 * place or add a new one to the container. The close methods remove fragments by template id and
 * show the topmost fragment that remains. After close, closeWithParent and render, updateExistence
 * pushes whether any fragment remains into the shared subject, which observeExist exposes to
 * subscribers.
 */
package dux

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import search.SearchFragment
import app.logging3.DebugFlags
import app.util.ObjectRegistry
import app.webview.DuxFragment
import callui.CallConnectFragment
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import display.update.DisplayType
import timber.log.Timber
import lifecycle.LifecycleFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.Subject

/**
 * The FragmentManager is the only store of dux state, and the registry hands renderer info to new
 * fragments by id. The subject carries the true/false existence signal.
 */
class DuxControllerImpl(
    private val objectHolder: ObjectRegistry,
    private val fragmentManager: FragmentManager,
    private val duxExistSubject: Subject<Boolean>
) : DuxController<DuxFragmentInterface> {

    companion object {
        private const val TAG = "DuxControllerImpl"
    }

    /**
     * Only the last fragment is checked, so this is null when the list is empty or the last
     * fragment is not a DuxFragmentInterface, even if a dux fragment lies below it.
     */
    override val topFragment: DuxFragmentInterface?
        get() = fragmentManager.fragments.lastOrNull() as? DuxFragmentInterface

    /**
     * True while a fragment view runs its fade-in/fade-out (see setCustomAnimations in render).
     */
    override val isAnimating: Boolean
        get() = fragmentManager.fragments.any { fragment ->
            fragment.view?.animation?.let { it.hasStarted() && !it.hasEnded() } == true
        }

    /**
     * Counts every fragment in the manager, not only dux fragments.
     */
    override fun hasFragments(): Boolean {
        return fragmentManager.fragments.isNotEmpty()
    }

    /**
     * Only the first fragment with a matching template id is removed.
     */
    override fun close(templateId: String) {
        val targetDux = fragmentManager.fragments
            .firstOrNull { (it as? DuxFragmentInterface)?.renderer?.templateId == templateId }

        if (targetDux == null) {
            Timber.i("clear, do nothing, templateId = $templateId not exist")
        } else {
            val transaction = fragmentManager.beginTransaction()
            Timber.i("clear, templateId = $templateId")
            // #1. remove the target fragment
            transaction.remove(targetDux)

            // #2. show the topmost remaining fragment
            val backToDux = fragmentManager.fragments
                .findLast { it !== targetDux }
            // The list still holds the target, because remove takes effect only when the
            // transaction runs, so the target is excluded by identity. With [A, B, C], closing C
            // shows B, while closing B shows C again.
            if (backToDux != null) {
                Timber.i("show fragmentTemplateId = ${(backToDux as? DuxFragmentInterface)?.renderer?.templateId} " +
                        "-> clear, back to front")
                transaction.show(backToDux)
            }
            // commit only schedules the transaction, so the fragment list may not reflect it yet
            // when updateExistence runs below.
            transaction.commit()
        }

        // Runs in both branches, so the subject is refreshed even when nothing matched.
        updateExistence()
    }

    /**
     * Only the top fragment is checked for a search dux. A search dux lower in the stack is
     * removed with the rest.
     */
    override fun clearAllExceptSearch() {
        val transaction = fragmentManager.beginTransaction()

        // Keep the top fragment hidden if it is a search dux.
        val lastDux: Fragment? = fragmentManager.fragments.lastOrNull()
        val lastRenderer = (lastDux as? DuxFragmentInterface)?.renderer
        // With [Info, Search], Search is hidden and kept and Info is removed. With [Search, Info],
        // both are removed.
        val searchDux: Fragment? = if (lastDux != null && lastRenderer?.metadataKey == "btv_search") {
            Timber.i("hide fragmentTemplateId = ${lastRenderer.templateId}" +
                    " -> clearAllExceptSearchDux")
            transaction.hide(lastDux)
            lastDux
        } else {
            null
        }

        // Remove all other dux fragments.
        fragmentManager.fragments.filter { it != searchDux }
            .forEach { targetDux ->
                Timber.i("remove fragmentTemplateId = ${(targetDux as? DuxFragmentInterface)?.renderer?.templateId}" +
                        " -> clearAllExceptSearchDux")
                transaction.remove(targetDux)
            }

        transaction.commit()
    }

    override fun closeWithParent(templateId: String) {
        val targetDux = fragmentManager.fragments
            .firstOrNull { (it as? DuxFragmentInterface)?.renderer?.templateId == templateId }

        if (targetDux == null) {
            Timber.i("clearWithParent, do nothing, templateId = $templateId not exist")
        } else {
            val transaction = fragmentManager.beginTransaction()

            // get parent id
            val parentTemplateId = (targetDux as? DuxFragmentInterface)?.renderer?.parentTemplateId
            Timber.i("[HistoryControl] clearWithParent, templateId = $templateId, parentTemplateId: $parentTemplateId")

            // #1. remove the target fragment
            transaction.remove(targetDux as Fragment)

            // Add finding parent
            val removedParentList = mutableListOf<String?>()

            // Only one level of parent is followed, but every fragment whose template id equals
            // the parent id is removed.
            if (parentTemplateId != null) {
                val parentList = fragmentManager.fragments
                parentList.forEach { dux ->
                    val renderer = (dux as? DuxFragmentInterface)?.renderer

                    if (renderer != null && renderer.templateId == parentTemplateId) {
                        Timber.i("[HistoryControl] remove fragmentTemplateId = ${renderer.templateId} -> clear parent dux")
                        transaction.remove(dux)
                        removedParentList.add(renderer.templateId)
                    }
                }
            }

            // #2. show the topmost fragment that is neither the target nor a removed parent
            val backToDux = fragmentManager.fragments
                .findLast { it !== targetDux && (it as? DuxFragmentInterface)?.renderer?.templateId !in removedParentList }
            // Fragments are excluded by template id, not identity. With [P, X, T] where T's parent
            // is P, T and P are removed and X is shown.
            if (backToDux != null) {
                Timber.i("show fragmentTemplateId = ${(backToDux as? DuxFragmentInterface)?.renderer?.templateId} " +
                        "-> clear, back to front")
                transaction.show(backToDux)
            }
            transaction.commit()
        }

        updateExistence()
    }

    /**
     * Removes every fragment, dux or not, in one transaction.
     */
    override fun clearAll() {
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.fragments.forEach { dux ->
            Timber.i("remove fragmentTemplateId = ${(dux as? DuxFragmentInterface)?.renderer?.templateId} -> clear all")
            transaction.remove(dux)
        }
        transaction.commit()
    }

    /**
     * Searches from the top down, skips fragments that are not dux fragments, and returns null
     * when none matches.
     */
    override fun findTopFragment(predicate: (DuxFragmentInterface) -> Boolean): DuxFragmentInterface? {
        return fragmentManager.fragments.findLast {
            it is DuxFragmentInterface && predicate(it)
        } as? DuxFragmentInterface
    }

    override fun showTop() {
        // An empty stack returns before a transaction is begun.
        val topDux = fragmentManager.fragments.lastOrNull() ?: return
        val transaction = fragmentManager.beginTransaction()

        // A visible top is left as it is, and the empty transaction is still committed.
        if (topDux.isHidden) {
            Timber.i("show fragmentTemplateId = ${(topDux as? DuxFragmentInterface)?.renderer?.templateId} -> show top layer")
            transaction.show(topDux)
        }
        transaction.commit()
    }

    /**
     * Nothing happens unless the first fragment with the update's template id is a DuxFragment.
     */
    override fun update(updateInfo: RendererInfo.Update) {
        Timber.i("update, updateInfo = $updateInfo")
        (fragmentManager.fragments.find {
            (it as? DuxFragmentInterface)?.renderer?.templateId == updateInfo.templateId
        } as? DuxFragment)?.also {
            // Remove the visible top fragment when its display type is INFORMATION
            // and the target's is not.
            val topFragment = fragmentManager.fragments.findLast { it.isVisible }
                    as? DuxFragmentInterface
            // The visible top is the last visible fragment. It can be the target itself, in which
            // case nothing is closed.
            topFragment?.also { topDux ->

                if (DebugFlags.DEBUG) Log.d(TAG, ("topFragment = ${topDux.renderer?.displayType}, targetFragment = " +
                        "${(it as? DuxFragmentInterface)?.renderer?.displayType}"))

                // Example: a visible INFORMATION top over a hidden AUDIO_PLAYER target is closed.
                // close then shows whatever fragment is now topmost, which is not necessarily the
                // target.
                if (topDux !== it) { // try to clear if need.
                    if (topDux.renderer?.displayType == DisplayType.INFORMATION &&
                        it.renderer?.displayType != DisplayType.INFORMATION) {
                        topDux.renderer?.templateId?.also { templateId ->
                            close(templateId)
                        }
                    }
                }

            }
            // The target gets the new data and its finish timer is started whether or not a top
            // was closed.
            it.onRendererUpdated(updateInfo)
            it.startFinishTimer()
        }
    }

    /**
     * Renders [newRenderInfo] by adding, updating, showing, hiding or removing dux fragments.
     * @param newRenderInfo renderInfo [RendererInfo.Render]
     */
    override fun render(newRenderInfo: RendererInfo.Render) {
        // A child render never removes other fragments. It only hides or shows them.
        var isChild = false
        if (newRenderInfo.parentTemplateId != null) {
            isChild = true
            if (DebugFlags.DEBUG) Log.d(TAG, "[HistoryControl] child fragment. New Render info's parentId: ${newRenderInfo.parentTemplateId}")
        }

        // Matches by template id with a hard cast, so render requires every fragment in the
        // manager to implement DuxFragmentInterface.
        val fragment = fragmentManager.fragments.let { list ->
            list.find {
                (it as DuxFragmentInterface).renderer?.templateId == newRenderInfo.templateId
            }
        }

        // Get a dux fragment target to replace rendering data.
        val updateTargetFragment: Fragment? = fragmentManager.fragments.let { list ->
            list.find {
                // The first fragment whose renderer has the same playServiceId and templateType
                // becomes the target that is updated in place instead of replaced.
                with(it as DuxFragmentInterface) {
                    // 1. When play service id is same, replace rendering data of target fragment.
                    renderer?.playServiceId == newRenderInfo.playServiceId &&
                            // 2. Template type has to be check with playServiceId.
                            renderer?.templateType == newRenderInfo.templateType
                }
            }
        }

        // Get a list of removal targets.
        val removalTargetList: List<Fragment> = if (isChild) {
            emptyList()
        } else {
            // Display types whose fragments the new render displaces. Other types remove nothing.
            val displayTypeList: MutableList<DisplayType> = when (newRenderInfo.displayType) {
                DisplayType.AUDIO_PLAYER -> mutableListOf(
                    // Audio player replace information dux.
                    DisplayType.INFORMATION,
                    DisplayType.AUDIO_PLAYER
                )
                DisplayType.INFORMATION -> mutableListOf(
                    // Information dux should exist alone.
                    DisplayType.INFORMATION
                )
                DisplayType.CALL -> mutableListOf(
                    // Call dux replaces information and call dux.
                    DisplayType.INFORMATION,
                    DisplayType.CALL
                )
                else -> ArrayList()
            }
            // Example: a new AUDIO_PLAYER with an update target leaves [INFORMATION], so other
            // AUDIO_PLAYER fragments survive and only INFORMATION ones are removed.
            if (updateTargetFragment != null) {
                // If fragment is replacing same display type fragment, remove target from removal list.
                displayTypeList.remove(newRenderInfo.displayType)
            }

            val finalDisplayTypeList: List<DisplayType> = displayTypeList.toList()

            fragmentManager.fragments.filter {
                (it as? DuxFragmentInterface)?.renderer?.displayType in finalDisplayTypeList
            }
        }

        if (DebugFlags.DEBUG) Log.d(TAG, "render, updateTargetFragment = $updateTargetFragment, " +
                "fragment = $fragment, newRendererInfo = $newRenderInfo")

        // The fade animations apply to every show, hide, add and remove in this transaction, which
        // isAnimating detects through the view animation.
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)

        // This is the target's current renderer, read before onRendererUpdated replaces it.
        val renderer = (updateTargetFragment as? DuxFragmentInterface)?.renderer

        // try to remove / hide / show other fragments if need
        fragmentManager.fragments.forEach { otherDux ->

            val targetRenderer = (otherDux as DuxFragmentInterface).renderer
            val targetTemplateId = targetRenderer?.templateId

            // Each fragment takes exactly one branch. Removal targets are removed, the update
            // target is shown, or removed if it is a hidden search dux, and every other fragment
            // is hidden.
            when {
                otherDux in removalTargetList -> {
                    // A target can sit in the removal list when its display type differs from the
                    // new one, for example INFORMATION updated by AUDIO_PLAYER. It is kept so it
                    // can be updated.
                    if (otherDux === updateTargetFragment) {
                        Timber.i("display type changed with same play service id and template type. " +
                                "Just update fragment fragmentTemplateId = $targetTemplateId")
                        // Just update.
                    } else {
                        Timber.i("remove fragmentTemplateId = $targetTemplateId -> (check) remove target")
                        transaction.remove(otherDux)
                    }
                }
                otherDux === updateTargetFragment -> {
                    // A hidden search dux is removed; otherwise the target fragment is shown.
                    if (updateTargetFragment?.isHidden == true && renderer?.metadataKey.equals("btv_search")) {
                        // metadataKey is nullable, and the null-safe equals returns false for
                        // null, so only a true search renderer takes this branch.
                        Timber.i("remove fragmentTemplateId = $targetTemplateId -> (check) search dux removing condition")
                        transaction.remove(updateTargetFragment)
                    } else {
                        Timber.i("show fragmentTemplateId = $targetTemplateId -> (check) target")
                        transaction.show(otherDux)
                    }
                }
                else -> {
                    Timber.i("hide fragmentTemplateId = $targetTemplateId -> (check) other fragment show")
                    transaction.hide(otherDux)
                }
            }
        }

        // Handling "btv_search" type dux.
        // A hidden search dux is handled separately from the general update condition.
        if (updateTargetFragment?.isHidden == true && renderer?.metadataKey.equals("btv_search")) {
            // Same condition as in the loop. The hidden search dux just removed is replaced by a
            // new search fragment added on top under the new template id.
            Timber.i("add fragmentTemplateId = ${newRenderInfo.templateId} -> search dux history back")
            // add new search dux history
            transaction.add(
                R.id.fragment_container,
                createFragment(newRenderInfo),
                newRenderInfo.templateId
            )
            transaction.commit()

        } else {
            // proc fragment transaction if need.
            if (updateTargetFragment != null) {
                // The transaction is committed before the target receives the new data, and the
                // commit is only scheduled, so the hides and removes may not yet be applied when
                // onRendererUpdated runs.
                Timber.i("update fragmentTemplateId = ${renderer?.templateId} -> same displayType & playServiceId")
                transaction.commit() // update inside rendering data of fragment
                (updateTargetFragment as DuxFragmentInterface).onRendererUpdated(newRenderInfo)
            } else {
                // An existing same-id fragment gets no new fragment; only the queued hide
                // and remove operations are committed.
                if (fragment != null) {
                    // No need. In rendering with same id, the replacing operation has to be handled in update() of DuxController.
                    Timber.i("same templateId ${newRenderInfo.templateId}. It should have be received via update(). " +
                            "Report to NUGU SDK part.")
                    transaction.commit()
                } else {
                    // Add new dux if there is no fragment.
                    Timber.i("add fragmentTemplateId = ${newRenderInfo.templateId} -> not exist")
                    // Adding puts the fragment last, so it becomes topFragment. The template id is
                    // used as its tag.
                    transaction.add(
                        R.id.fragment_container,
                        createFragment(newRenderInfo),
                        newRenderInfo.templateId
                    )
                    transaction.commit()
                }
            }
        }

        // Called after every render path, including the search re-add and the in-place update.
        updateExistence()
    }

    override fun observeExist(): Observable<Boolean> {
        // updateExistence emits on every call, and this drops repeated equal values so subscribers
        // see only changes.
        return duxExistSubject.distinctUntilChanged()
    }

    override fun updateExistence() {
        // Checks whether the manager holds any fragment at all, as seen at the time of the call.
        duxExistSubject.onNext(fragmentManager.fragments.isNotEmpty())
    }

    /**
     * The search metadata key is checked first, so it wins even for a Display.Call3 template. Each
     * branch registers the render info once and passes only the returned id in the arguments,
     * under the same key.
     */
    private fun createFragment(renderInfo: RendererInfo.Render): LifecycleFragment =
        when (renderInfo.metadataKey) {
            "btv_search" -> {
                SearchFragment().apply {
                    arguments = Bundle().apply {
                        val infoId: Int = objectHolder.register(renderInfo)
                        putInt("renderer_info_holder_id", infoId)
                    }
                }
            }
            else -> {
                if (renderInfo.templateType == "Display.Call3") {
                    CallConnectFragment().apply{
                        arguments = Bundle().apply {
                            val infoId: Int = objectHolder.register(renderInfo)
                            putInt("renderer_info_holder_id", infoId)
                        }
                    }
                } else {
                    DuxFragment().apply {
                        arguments = Bundle().apply {
                            val infoId: Int = objectHolder.register(renderInfo)
                            putInt("renderer_info_holder_id", infoId)
                        }
                    }
                }
            }
        }
}
