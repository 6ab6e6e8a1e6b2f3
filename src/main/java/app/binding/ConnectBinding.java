/*
 * Abstract base for the connection screen binding, holding the ConnectionState view model plus the
 * status text, connect button and OTP input views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.connection2.ConnectionState;

public abstract class ConnectBinding extends ViewDataBinding {
      public ConnectionState viewModel;
      public final TextView statusText;
      public final Button connectButton;
      public final EditText otpInput;

    /**
     * Of the six view arguments, only statusText, connectButton and otpInput are stored;
     * subclasses must pass views in exactly this order.
     */
    public ConnectBinding(Object bindingComponent, View root, int localFieldCount, TextView statusText, Button nuguServiceStartButton, Button otpConnectButton,
                          Button startListeningButton, Button connectButton, EditText otpInput) {
        super(bindingComponent, root, localFieldCount);
        this.statusText = statusText;
        this.connectButton = connectButton;
        this.otpInput = otpInput;

    }

}
