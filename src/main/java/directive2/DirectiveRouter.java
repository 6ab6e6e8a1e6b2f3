/*
 * Dispatches a directive handler under an id; a nested callback reports results by id.
 */
package directive2;

import org.jetbrains.annotations.NotNull;

/**
 * 디렉티브 라우터 인터페이스.
 */

public interface DirectiveRouter {
  void dispatch(@NotNull DirectiveHandler handler, @NotNull String id);

  public interface DispatchCallback {
    void onResult(@NotNull String id);
  }
}
