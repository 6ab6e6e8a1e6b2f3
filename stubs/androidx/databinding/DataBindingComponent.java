// Stands in for androidx.databinding.DataBindingComponent, which the data binding compiler generates
// into each app (databinding-runtime; not served by any registry). No binding adapter of this app
// needs an instance method, so the interface declares none.
package androidx.databinding;

/**
 * Hands instance binding adapters to the bindings; passed through to every binding and to the
 * bindings of inflated view stubs.
 */
public interface DataBindingComponent {
}
