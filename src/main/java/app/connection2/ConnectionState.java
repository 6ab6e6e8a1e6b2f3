/*
 * Bindable view model holding one observable flag, isConnected, which starts out false.
 */
package app.connection2;

import app.alert2.CommonUtils;
import app.delegate.PropertyDelegate;
import app.observable.BindableViewModel;

import kotlin.reflect.KProperty;

public final class ConnectionState extends BindableViewModel {
    
    /**
     * Reflection metadata for the one delegated property, isConnected; its signature
     * isConnected()Z marks a boolean getter.
     */
    public static final KProperty<Object>[] PROPERTIES;
    public final PropertyDelegate connectedState;
    
    public ConnectionState() {
        // Delegate backing isConnected, created with an initial value of Boolean.FALSE.
        connectedState = CommonUtils.createDefaultInfo(6, Boolean.FALSE);
    }
    
    static {
        PROPERTIES = new KProperty[] {kotlin.jvm.internal.Reflection.mutableProperty1(
                new kotlin.jvm.internal.MutablePropertyReference1Impl(
                        ConnectionState.class,
                        "isConnected",
                        "isConnected()Z",
                        0))};
    }
}
