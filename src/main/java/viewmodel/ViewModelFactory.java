package viewmodel;

import androidx.lifecycle.ViewModel;
import java.util.Map;
import javax.inject.Provider;

/**
 * The view model factory under the name the app component builds; the work is
 * {@link app.security.IssuerCertificateFactory}'s, over the given view model providers.
 */
public final class ViewModelFactory extends app.security.IssuerCertificateFactory {
  @SuppressWarnings({"unchecked", "rawtypes"})
  public ViewModelFactory(Map<? extends Class<? extends ViewModel>, ? extends Provider<? extends ViewModel>> creators) {
    super((Map) creators);
  }
}
