package module;

import alert.register.AlertRegisterImpl;
import android.content.Context;
import javax.inject.Provider;

/**
 * Kind 0 of this merged binding is the alarm register (the component's field name says location
 * source, but its one consumer, the alert database's ManagerFactory kind 0, takes an AlertDataStore):
 * alarms scheduled with the AlarmManager of the given context, under its exact-alarm permission.
 */
public final class LocationSourceProvider implements xh.a_2 {
  private final Provider<?> source;

  public LocationSourceProvider(Object module, Provider<?> source, int kind) {
    this.source = source;
  }

  @Override
  public Object get() {
    Context context = (Context) source.get();
    return new AlertRegisterImpl(context, new alert.permission.AlertPermission(context));
  }
}
