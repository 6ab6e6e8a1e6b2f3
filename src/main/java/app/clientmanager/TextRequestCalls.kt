package app.clientmanager

import com.skt.aidev.nugustb.nugusdk.client.model.TextInputResponseInfo
import io.reactivex.rxjava3.core.ObservableEmitter

/** The text agent, under the property name the text-request stream reads it by. */
val AgentAccessor.dialogAgent: bd.m_2? get() = getDialogAgent()

/**
 * The text request's callback on the merged subscribe form's emitter, which only the text request
 * uses and so only ever carries [TextInputResponseInfo].
 */
@Suppress("UNCHECKED_CAST")
fun TextInputCallback(owner: ClientManagerImpl, emitter: ObservableEmitter<Any?>): TextInputCallback =
    TextInputCallback(owner, emitter as ObservableEmitter<TextInputResponseInfo>)
