/*
 * Maps any input to a new Single that emits the pair (start, end). A chain step can use it to
 * replace its value with the two longs stored at construction.
 */
package app.alert;

import app.functional.ThrowingFunction;
import io.reactivex.rxjava3.core.Single;
import kotlin.Pair;

public final class PairMapper implements ThrowingFunction {
    public final long start;
    public final long end;

    // Ignores the input and emits the stored pair.
    @Override
    public final Object apply(Object it) {
        return Single.just(new Pair<>(start, end));
    }

    public PairMapper(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
