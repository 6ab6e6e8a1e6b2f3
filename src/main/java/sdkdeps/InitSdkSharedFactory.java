package sdkdeps;

import app.alert.sync3.AuthManager;
import app.clientmanager.NuguClient;
import app.device.session.SessionController;
import app.events2.NetworkStateSubject;
import app.prefs.PreferenceManager;
import app.util.IdleChecker;
import com.skt.aidev.nugustb.device.model.DeviceType;
import javax.inject.Provider;

/**
 * Builds the session controller that the init and SDK models share (the client's connection and
 * token refresh), from the client, the auth manager, the preferences, the device type, the
 * internet state and the idle checker, in the controller's order.
 */
public final class InitSdkSharedFactory implements xh.a_2<SessionController> {
  private final Provider<?> clientManager;
  private final Provider<?> authManager;
  private final Provider<?> preferenceManager;
  private final Provider<?> deviceType;
  private final Provider<?> internetAvailableSubject;
  private final Provider<?> idleChecker;

  public InitSdkSharedFactory(Provider<?> clientManager, Provider<?> authManager, Provider<?> preferenceManager,
      Provider<?> deviceType, Provider<?> internetAvailableSubject, Provider<?> idleChecker) {
    this.clientManager = clientManager;
    this.authManager = authManager;
    this.preferenceManager = preferenceManager;
    this.deviceType = deviceType;
    this.internetAvailableSubject = internetAvailableSubject;
    this.idleChecker = idleChecker;
  }

  @Override
  public SessionController get() {
    return new SessionController((NuguClient) clientManager.get(), (AuthManager) authManager.get(),
        (PreferenceManager) preferenceManager.get(), (DeviceType) deviceType.get(),
        (NetworkStateSubject) internetAvailableSubject.get(), (IdleChecker) idleChecker.get());
  }
}
