/*
 * Supplies a new SearchViewModel on every get; InstanceHolder keeps the shared factory instance.
 */
package app.display;

import javax.inject.Provider;

public final class SearchViewModelProvider implements xh.a_2 {

    public static final class InstanceHolder {
        public static final SearchViewModelProvider instance = new SearchViewModelProvider();
    }

    @Override
    public Object get() {
        return new SearchViewModel();
    }
}
