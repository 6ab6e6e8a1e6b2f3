package app.state;

import app.namespace.NamespaceAndName;

/**
 * 상태 제공자 인터페이스
 */
public interface  StateProvider {
    /** 상태 요청 */
    StateResult requestState(final NamespaceAndName namespaceAndName,
                             final Label label,
                             final ContextPolicy policy,
                             final ContextMode mode,
                             final int stateRequestToken);

    enum StateResult {
        SUCCESS,                     // 상태 제공 성공
        STATE_PROVIDER_NOT_REGISTERED, // 상태 제공자가 등록되지 않음
        STATE_TOKEN_OUTDATED         // 상태 토큰이 만료됨
    }

    final class Defaults {
        /** Calls requestState, using 0 as the token when flagged in mask. */
        public static StateResult requestState(StateProvider provider, NamespaceAndName namespaceAndName, Label label, ContextPolicy policy, ContextMode mode, int stateRequestToken, int mask, Object unused) {
            // Only bit 0x10 is read. Mask 0x10 sends token 0, while mask 0 sends the given token.
            // Other arguments pass through unchanged.
            return provider.requestState(namespaceAndName, label, policy, mode, (mask & 0x10) != 0 ? 0 : stateRequestToken);
        }
    }
}
