/*
 * A Job that supplies the CancellationException handed to its children; the ERROR deprecation
 * level makes any Kotlin use a compile error.
 */
package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.DeprecationLevel;

import kotlinx.coroutines.Job;

@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
public interface ChildCancellationSource extends Job {
    CancellationException cancellationForChild();
}
