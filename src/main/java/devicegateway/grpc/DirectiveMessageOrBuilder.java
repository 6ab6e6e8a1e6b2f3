package devicegateway.grpc;

import com.google.protobuf.MessageLite;

import java.util.List;

/**
 * Implemented by DirectiveMessage and its Builder; the Builder returns the list wrapped as
 * unmodifiable.
 */
public interface DirectiveMessageOrBuilder {

    MessageLite getDefaultInstanceForType();

    /**
     * <code>repeated Directive directives = 1;</code>
     */
    List<Directive>
    getDirectivesList();

    /**
     * <code>repeated Directive directives = 1;</code>
     */
    Directive getDirectives(int index);

    /**
     * <code>repeated Directive directives = 1;</code>
     */
    int getDirectivesCount();

    boolean isInitialized();
}
