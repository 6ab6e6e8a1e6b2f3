/*
 * Wraps each published event in a new envelope and posts it to the inherited queue.
 */
package events;

public final class EventPublisher <T> extends LazyLiveDataHolder<T> {

  public final void publish(T event) {
    EventPublisher.this.getQueue().postValue(new EventEnvelope<>(event));
  }
}
