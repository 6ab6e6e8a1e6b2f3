package app.clientmanager

import com.skt.aidev.nugustb.nugusdk.client.model.TextInputResponseInfo
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/** The text request's answer as a stream: the subscribe form of the merged AlertScheduleTask, which emits only TextInputResponseInfo. */
@Suppress("UNCHECKED_CAST")
fun TextInputResponseOnSubscribe(manager: ClientManagerImpl, text: String, serviceName: String?, groupId: String?) =
    AlertScheduleTask(manager, text, serviceName, groupId) as ObservableOnSubscribe<TextInputResponseInfo>
