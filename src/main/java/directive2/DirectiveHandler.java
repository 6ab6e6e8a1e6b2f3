/*
 * Handles a batch of directives tied to one dialog request id, returning a boolean, and separately
 * receives failure codes.
 */
package directive2;

import com.skt.nugu.sdk.core.interfaces.message.Directive;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 전달받은 지시를 처리하는 인터페이스.
 */

public interface DirectiveHandler {
  boolean handleDirectives(@NotNull String dialogRequestId,
                           @NotNull List<Directive> directives);

  void onFailure(@NotNull String code);
}
