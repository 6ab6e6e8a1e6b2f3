package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.DeprecationLevel;

import zh.z0_2;

@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
public interface ChildCancellationSource extends z0_2 {
    /**
     * Supplies the CancellationException that a child is cancelled with.
     */
    CancellationException cancellationForChild();
}
