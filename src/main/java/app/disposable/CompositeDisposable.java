/*
 * Keeps a lazily created set of disposables that can be disposed together for good, or emptied and
 * disposed while the container stays open. Each mutation checks the volatile disposed flag twice:
 * first without a lock as a cheap early exit, then again inside synchronized(this). Because of
 * that, an add racing with dispose never leaves an item stored in a disposed container. clear and
 * dispose detach the set under the lock but dispose its items after releasing it.
 */
package app.disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.OpenHashSet;

/**
 * Disposable 집합을 보관하고 한꺼번에 dispose 한다
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Set only inside synchronized(this) and only from false to true; volatile so the unlocked
     * fast-path reads see it.
     */
    public volatile boolean disposed;

    /**
     * Null until the first add, and reset to null by clear and dispose; guarded by the instance
     * lock.
     */
    public OpenHashSet<Disposable> disposables;

    @Override // app.disposable.DisposableContainer
    public boolean add(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    OpenHashSet<Disposable> ds = this.disposables;
                    if (ds == null) {
                        ds = new OpenHashSet<>();
                        this.disposables = ds;
                    }
                    ds.add(disposable);
                    return true;
                }
            }
        }
        // Reached once the container is disposed: the late item is disposed at once and false is
        // returned, so it is not left undisposed.
        disposable.dispose();
        return false;
    }

    @Override // app.disposable.DisposableContainer
    public boolean remove(Disposable disposable) {
        // An item that was not held is neither removed nor disposed.
        if (!delete(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    @Override // app.disposable.DisposableContainer
    public boolean delete(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            OpenHashSet<Disposable> ds = this.disposables;
            // Finding an entry relies on hashCode and equals being consistent for each
            // Disposable. Returns false when the set was never created or holds no such entry.
            return ds != null && ds.remove(disposable);
        }
    }

    public void clear() {
        OpenHashSet<Disposable> ds;
        if (this.disposed) {
            return;
        }
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            OpenHashSet<Disposable> ds2 = this.disposables;
            // Unlike dispose, clear leaves disposed false, so later add calls still store items.
            this.disposables = null;
            ds = ds2;
        }
        // Runs outside the lock; a null set, from a container never filled, is a no-op.
        disposeAll(ds);
    }

    @Override
    public void dispose() {
        OpenHashSet<Disposable> ds;
        if (this.disposed) {
            return;
        }
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            ds = this.disposables;
            this.disposables = null;
        }
        disposeAll(ds);
    }

    /**
     * Disposes every item even when some throw. A single failure is rethrown as it is; several are
     * collected into one CompositeException.
     */
    public void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> erros = null;

        for (Object q : set.keys()) {
            // instanceof is false for null, so any null slot in the keys array is skipped.
            if (q instanceof Disposable) {
                try {
                    ((Disposable) q).dispose();
                } catch (Throwable e) {
                    // Fatal errors escape at once through throwIfFatal, leaving the remaining
                    // items undisposed; other throwables are collected.
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e);
                    if (erros == null) {
                        erros = new ArrayList<>();
                    }
                    erros.add(e);
                }
            }
        }

        if (erros != null) {
            if (erros.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(erros.get(0));
            }
            throw new CompositeException(erros);
        }
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }
}
