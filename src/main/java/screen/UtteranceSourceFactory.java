package screen;

import app.screen.UtterancesMap;
import dagger.internal.Factory;

/**
 * Builds the in-memory cache of per-screen utterance guides that the utterances manager keeps
 * beside the Room database; a new map on each call.
 */
public final class UtteranceSourceFactory implements Factory<UtterancesMap> {
  @Override
  public UtterancesMap get() {
    return new UtterancesMap();
  }

  public static final class InstanceHolder {
    public static final UtteranceSourceFactory INSTANCE = new UtteranceSourceFactory();
  }
}
