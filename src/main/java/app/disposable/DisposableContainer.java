/*
 * Adds, removes and deletes disposables held by a container.
 */
package app.disposable;

public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean delete(Disposable disposable);
}
