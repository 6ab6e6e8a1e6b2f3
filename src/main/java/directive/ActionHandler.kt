package directive

import app.namespace.NamespaceAndName
import com.skt.nugu.sdk.core.interfaces.message.Directive

/**
 * Base of every directive handler the app registers. [getConfiguration] names the directives it
 * takes (namespace and name) with their [ActionResult] policy; the dispatcher calls
 * [preHandleDirective] when one arrives, [handleDirective] when its turn comes and
 * [cancelDirective] when its dialog is dropped. The handler ends each directive through
 * [DirectiveInfo.result].
 */
abstract class ActionHandler : BaseDirectiveHandler {
    abstract fun getConfiguration(): Map<NamespaceAndName, ActionResult>

    abstract fun preHandleDirective(info: DirectiveInfo)

    abstract fun handleDirective(info: DirectiveInfo)

    abstract fun cancelDirective(info: DirectiveInfo)

    /** One directive in the hands of a handler, and where its outcome goes. */
    interface DirectiveInfo : BaseDirectiveHandler.DirectiveInfo {
        override val directive: Directive
        val result: Result

        /** The directive, under the call form some handlers use. */
        fun directive(): Directive = directive

        /** The hold on the directive; releasing it lets go of what the directive carries. */
        fun handle(): Handle = Handle { directive.destroy() }
    }

    /** A hold on a directive, released once its handling is over. */
    fun interface Handle {
        fun release()
    }

    /** The handler's report on one directive. */
    interface Result {
        fun setCompleted()

        fun setFailed(description: String)
    }
}
