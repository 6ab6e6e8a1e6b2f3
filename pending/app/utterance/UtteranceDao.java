package app.utterance;

import java.util.List;

import utterance.cache.UtterancesEntity;

import wg.a_2;
import wg.i_2;

public interface UtteranceDao {
    i_2<List<UtterancesEntity>> getUtterances();

    /**
     * Takes varargs, so one call may pass zero, one or many entities.
     */
    a_2 insertUtterances(UtterancesEntity... utterancesEntityArr);
}
