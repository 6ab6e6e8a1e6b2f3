package app.state;

/**
 * Combines state providing, context building and context request handling in one type without
 * adding members.
 */
public interface  StateHandler extends StateProvider, ContextBuilder, ContextRequestHandler {
}
