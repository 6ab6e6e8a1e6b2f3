package app.disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lh.l_2;

import oh.e_2;

/**
 * Disposable 집합을 보관하고 한꺼번에 dispose 한다
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
    public volatile boolean disposed;

    public e_2<Disposable> disposables;

    @Override // app.disposable.DisposableContainer
    public boolean add(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    e_2<Disposable> ds = this.disposables;
                    if (ds == null) {
                        ds = new e_2<>();
                        this.disposables = ds;
                    }
                    ds.a(disposable);
                    return true;
                }
            }
        }
        // Once disposed, a late item is disposed at once and false is returned, so it cannot leak.
        disposable.dispose();
        return false;
    }

    @Override // app.disposable.DisposableContainer
    public boolean remove(Disposable disposable) {
        // Disposes the item only if delete found it. delete alone never disposes.
        if (!delete(disposable)) {
            return false;
        }
        ((l_2) disposable).dispose();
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
            e_2<Disposable> ds = this.disposables;
            if (ds != null) {
                Object[] keys = ds.d;
                int mask = ds.a;
                // Finding an entry relies on hashCode and equals being consistent for each
                // Disposable.
                int pos = e_2.b(disposable.hashCode()) & mask;
                Object current = keys[pos];
                if (current != null) {
                    // linear probing until the entry or an empty slot is found
                    while (!current.equals(disposable)) {
                        // Addition binds before the mask, so the index wraps to the start. With
                        // mask 15, slot 15 moves to slot 0.
                        pos = pos + 1 & mask;
                        current = keys[pos];
                        if (current == null) {
                            return false;
                        }
                    }
                    ds.c(pos, keys, mask);
                    return true;
                }
            }
            // Returns false when the set was never created or the first slot is empty.
            return false;
        }
    }

    /**
     * Empties the set without marking this disposed, so later add calls still accept items.
     */
    public void clear() {
        e_2<Disposable> ds;
        if (this.disposed) {
            return;
        }
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            e_2<Disposable> ds2 = this.disposables;
            // The set is detached under the lock and disposed outside it. So no item's dispose
            // runs while this monitor is held.
            this.disposables = null;
            ds = ds2;
        }
        disposeAll(ds);
    }

    @Override
    public void dispose() {
        e_2<Disposable> ds;
        if (this.disposed) {
            return;
        }
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            // Only dispose sets this flag, and nothing resets it to false.
            this.disposed = true;
            ds = this.disposables;
            this.disposables = null;
        }
        disposeAll(ds);
    }

    /**
     * Disposes every item even when some throw. A single failure is rethrown as it is; several are
     * collected into one yg.a_2.
     */
    public void disposeAll(e_2<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> erros = null;

        // Scans the raw slot array. Empty slots fail the instanceof check and are skipped.
        for (Object q : set.d) {
            if (q instanceof Disposable) {
                try {
                    ((Disposable) q).dispose();
                } catch (Throwable e) {
                    b7.b_2.p0(e);
                    if (erros == null) {
                        erros = new ArrayList<>();
                    }
                    erros.add(e);
                }
            }
        }

        if (erros != null) {
            if (erros.size() == 1) {
                throw oh.c.d(erros.get(0));
            }
            throw new yg.a_2(erros);
        }
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }
}
