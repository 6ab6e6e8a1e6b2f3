package lifecycle

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.skt.aidev.nugu.connect.ConditionPredicate
import lifecycle.FragmentState.*
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Observable

/**
 * Fragment 가 관리하는 Lifecycle 기반 상태정보를 처리한다.
 *
 * Activity 기반으로 사용하던 Lifecycle 생명주기 처리를 Fragment 에서도 처리할 수 있게 만들었다.
 * 또한 LifecycleFragment 를 부모로 Lifecycle 생명주기를 모두 처리하는 Fragment 를 만들 수 있다.
 * Fragment 의 Lifecycle 콜백메서드를 순서대로 처리할 수 있도록 한다.
 */
open class LifecycleFragment : Fragment() {
    @JvmField
    val lifecycleSubject: BehaviorSubject<Int> =
        BehaviorSubject.createDefault(DEFAULT_STATE)
    /**
     * The DESTROY_VIEW stream is built once, on first request. Every
     * observeLifecycle(DESTROY_VIEW) caller shares that single instance.
     */
    @JvmField
    val destroyViewObservable: Lazy<Observable<Int>> =
        lazy {
            DESTROY_VIEW.observeState()
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ATTACH.advance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CREATE.advance()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CREATE_VIEW.advance()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ACTIVITY_CREATE.advance()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        VIEW_STATE_RESTORED.advance()
    }

    override fun onStart() {
        super.onStart()
        START.advance()
    }

    override fun onResume() {
        super.onResume()
        RESUME.advance()
    }

    override fun onPause() {
        super.onPause()
        PAUSE.advance()
    }

    override fun onStop() {
        super.onStop()
        STOP.advance()
    }

    override fun onDestroyView() {
        // Teardown callbacks advance the state before calling super. Subscribers waiting on
        // DESTROY_VIEW, DESTROY or DETACH run while the view and fragment are still intact.
        DESTROY_VIEW.advance()
        super.onDestroyView()
    }

    override fun onDestroy() {
        DESTROY.advance()
        super.onDestroy()
    }

    override fun onDetach() {
        DETACH.advance()
        super.onDetach()
    }

    /**
     * Fragment Lifecycle 변화를 단방향으로 Subscriber 에 알리기 위해 Subject 를 이용한다.
     * Fragment 의 Lifecycle 상태에 따라 Observable 스트림의 상태를 변경해주고, View 에 따라
     * 제약사항을 부여해 Subscription이 취소되도록 한다. View DataBinding 시에는 Subscriber 의
     * Progressive Action이 필요가 없는 경우가 대부분이므로 1회만 구독하며 자원해제 없이 Stream
     * 생명주기를 관리한다.
     */
    fun observeLifecycle(lifecycle: FragmentState): Observable<Int> =
        when (lifecycle) {
            DESTROY_VIEW -> destroyViewObservable.value
            else -> lifecycle.observeState()
        }

    /** The same stream as observeLifecycle, under the name the call screen uses. */
    fun lifecycleEvent(lifecycle: FragmentState): Observable<Int> = observeLifecycle(lifecycle)

    /**
     * This is a member extension, so it is callable only with this fragment in scope, and it
     * filters this fragment's own subject.
     */
    fun FragmentState.observeState(): Observable<Int> = lifecycleSubject
        .filter(ConditionPredicate(this, 3))
        .take(1L) // Return 1 item by take(1)

    /**
     * Fragment Lifecycle 에 따라 Stream 상태를 변경시켜 Producer의 Emission을 발동하여
     * Subscriber에게 전달한다.
     */
    fun FragmentState.advance() {
        // The !! throws NullPointerException if there is no current state. DEFAULT_STATE seeds the
        // subject so that ATTACH has a value to combine with.
        lifecycleSubject.onNext(
            apply(lifecycleSubject.value!!)
        )
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
