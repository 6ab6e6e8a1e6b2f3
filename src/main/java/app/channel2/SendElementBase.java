package app.channel2;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.Symbol;

/**
 * Base of the elements queued by senders of a channel.
 */
public abstract class SendElementBase extends LockFreeLinkedListNode {
	
	public abstract Object getValue(); 
	
	public abstract void completeResume();
	
	public abstract Symbol tryResume(final LockFreeLinkedListNode.PrepareOp otherOp);
	
	/**
	 * Does nothing by default. SendElementWithHandler overrides it to report the element.
	 */
	public void onCancelled() {}
}
