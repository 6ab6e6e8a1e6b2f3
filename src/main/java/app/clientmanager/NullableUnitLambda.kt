/*
 * Wraps an optional action as a no-argument function; a null action makes invoke do nothing.
 */
package app.clientmanager

class NullableUnitLambda(val action: (() -> Unit)?) : () -> Unit {

  override fun invoke() {
    action?.invoke()
  }
}
