package app.lanledex.callbacks;

import io.reactivex.rxjava3.functions.BiFunction;
import kotlin.Pair;

/**
 * Holds no state, so the single shared instance can serve every caller.
 */
public final class PairSecondCombiner implements BiFunction {

    public static final PairSecondCombiner instance = new PairSecondCombiner();

    // Combines the second values of both pairs into a new pair.
    @Override
    public final Object apply(Object obj, Object obj2) {
        // First values of both pairs are dropped. A non-Pair argument throws ClassCastException.
        Pair<?, ?> pair = (Pair<?, ?>) obj;
        Pair<?, ?> pair2 = (Pair<?, ?>) obj2;
        return new Pair<>(pair.getSecond(), pair2.getSecond());
    }

}
