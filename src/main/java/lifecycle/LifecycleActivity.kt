package lifecycle

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.skt.aidev.nugu.connect.FilterPredicate
import timber.log.Timber
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Observable

/**
 * Activity Lifecycle 상태 정보를 처리하기 위해 AppCompatActivity 를 확장하여 Lifecycle 별
 * 상태를 추적한다. LifecycleActivity(Subject) 의 상태변화를 이용해 Lifecycle 에 따른 동작을
 * Subscriber 에게 알려준다.
 */
abstract class LifecycleActivity : AppCompatActivity() {
    companion object {
        /**
         * 0 means no lifecycle flag has been set yet.
         */
        const val DEFAULT_STATE = 0
    }

    @JvmField
    val lifecycleSubject: BehaviorSubject<Int> =
        BehaviorSubject.createDefault(DEFAULT_STATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateState(ActivityState.CREATE)
        Timber.v("onCreate %s %s", this, savedInstanceState)
    }

    override fun onDestroy() {
        // The state is updated before super.onDestroy(). Subscribers waiting for DESTROY react
        // before the base class tears down, whereas the other callbacks update after super.
        updateState(ActivityState.DESTROY)
        super.onDestroy()
        Timber.v("onDestroy %s", this)
    }

    override fun onPause() {
        super.onPause()
        updateState(ActivityState.PAUSE)
    }

    override fun onResume() {
        super.onResume()
        updateState(ActivityState.RESUME)
    }

    override fun onStart() {
        super.onStart()
        updateState(ActivityState.START)
    }

    override fun onStop() {
        super.onStop()
        updateState(ActivityState.STOP)
    }

    /**
     * Activity Lifecycle 변화를 단방향으로 Subscriber 에 알리기 위해 Subject 를 이용한다.
     * Activity 의 Lifecycle 상태에 따라 Observable 스트림의 상태를 변경해주고, View 에 따라
     * 제약사항을 부여해 Subscription이 취소되도록 한다. View DataBinding 시에는 Subscriber 의
     * Progressive Action이 필요가 없는 경우가 대부분이므로 1회만 구독하며 자원해제 없이 Stream
     * 생명주기를 관리한다.
     */
    fun awaitState(lifecycle: ActivityState): Observable<*> = lifecycleSubject
        .filter(FilterPredicate(lifecycle, 3))
        .take(1L) // Return 1 item by take(1)

    /**
     * Activity Lifecycle 에 따라 Stream 상태를 변경시켜 Producer의 Emission을 발동하여
     * Subscriber에게 전달한다.
     */
    fun updateState(lifecycle: ActivityState) {
        // Throws IllegalArgumentException if there is no current state. The subject is seeded with
        // DEFAULT_STATE so that the first update has a value to combine with.
        requireNotNull(lifecycleSubject.value).let { state ->
            lifecycleSubject.onNext(lifecycle.apply(state))
        }
    }
}
