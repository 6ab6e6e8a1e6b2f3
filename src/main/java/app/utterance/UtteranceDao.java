/*
 * Declares reactive access to cached utterance entities: the full list as a Maybe, and an insert
 * of any number of them as a Completable.
 */
package app.utterance;

import java.util.List;

import utterance.cache.UtterancesEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

public interface UtteranceDao {
    Maybe<List<UtterancesEntity>> getUtterances();

    Completable insertUtterances(UtterancesEntity... utterancesEntityArr);

    /** [insertUtterances] under the name the guide store step calls. */
    default Completable insertAll(UtterancesEntity... utterancesEntityArr) {
        return insertUtterances(utterancesEntityArr);
    }
}
