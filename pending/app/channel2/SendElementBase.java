package app.channel2;

/**
 * Base of the elements queued by senders of a channel.
 */
public abstract class SendElementBase extends ci.g_2 {
	
	public abstract Object getValue(); 
	
	public abstract void completeResume();
	
	public abstract ci.o tryResume(final ci.g_2.b_2 otherOp);
	
	/**
	 * Does nothing by default. SendElementWithHandler overrides it to report the element.
	 */
	public void onCancelled() {}
}
