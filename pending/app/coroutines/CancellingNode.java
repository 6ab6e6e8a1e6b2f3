/*
 * Abstract JobNode subtype that adds nothing; CancelChildHandler extends it.
 */
package app.coroutines;

import kotlinx.coroutines.JobNode;

public abstract class CancellingNode extends JobNode {
}
