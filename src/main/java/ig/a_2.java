package ig;

/** The shrunk build's name for {@link dagger.Lazy}. */
public interface a_2<T> extends dagger.Lazy<T> {
}
