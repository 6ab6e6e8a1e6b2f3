package events;

/**
 * 이벤트 전달을 위해 감싸는 컨테이너.
 * - payload : 실제 전달할 이벤트 데이터 (읽기 전용)
 */

public class EventEnvelope<T> {
  public final T payload;
  /**
   * The only mutable field; it defaults to false until a consumer sets it.
   */
  public boolean handled;

  public EventEnvelope(T payload) {
    this.payload = payload;
  }
}
