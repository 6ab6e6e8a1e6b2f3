/*
 * Binds a ConnectionState and the OTP input to a connection screen: a status label whose text and
 * color follow the connected flag, and a connect button enabled only while the OTP field holds
 * text. Changes arrive as dirty bits: 0x1 when the model is set or reports field 0, 0x2 for field
 * 6, 0x4 when the OTP text changes, 0x8 for a full rebind. executeBindings snapshots and clears
 * these bits, then updates only the views whose mask intersects them.
 */
package app.binding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.connection2.ConnectionState;
import bindingadapters.TextBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.skt.aidev.nugustb.R;

public class ConnectStatusBinding extends ConnectBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1L;

    public InverseBindingListener textWatcherHolder;

    static {
        viewIdMap = new SparseIntArray();
        // Slots 3 to 6 of the seven-slot bindings array are keyed to these view ids; the
        // constructor reads slots 0 to 2 as the root, the status text and the connect button.
        viewIdMap.put(R.id.otp_connect_button, 3);
        viewIdMap.put(R.id.nugu_service_start_button, 4);
        viewIdMap.put(R.id.start_listening_button, 5);
        viewIdMap.put(R.id.text_command, 6);
    }

    public ConnectStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 7, viewIdMap));
    }

    private ConnectStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ConnectBinding's parameter order, so slot 6, the text_command view,
        // becomes otpInput and slot 2 becomes connectButton; a local field count of 1 reserves
        // slot 0 for the model registration.
        super(bindingComponent, root, 1, (TextView) bindings[1],
                (Button) bindings[4], (Button) bindings[3],
                (Button) bindings[5], (Button) bindings[2],
                (EditText) bindings[6]);
        // Created before the first requestRebind because the 0x8 pass installs it as the OTP
        // field's text watcher.
        textWatcherHolder = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The OTP text changed: recompute the connect button (bit 0x4).
                synchronized (ConnectStatusBinding.this) {
                    dirtyFlags |= 4L;
                }
                requestRebind();
            }
        };

        TextView textStatus = (TextView) bindings[1];
        TextView name = (TextView) textStatus;
        name.setTag(null);

        ConstraintLayout root1 = (ConstraintLayout) bindings[0];
        root1.setTag(null);
        Button connectButton = (Button) bindings[2];
        connectButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 8 forces every block of executeBindings on the first pass, since both masks 0xb and
            // 0xc include bit 0x8.
            dirtyFlags = 8L;
        }
        requestRebind();
    }


    @Override
    public boolean setVariable(final int variableId, final Object value) {
        boolean variableSet = true;
        if (32 == variableId) {
            setVariable((ConnectionState) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private void setVariable(ConnectionState viewModel) {
        // Registers the new model at local field 0 so its later changes reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(32);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        switch(localFieldId) {
            case 0:
                ConnectionState vm = (ConnectionState) object;
                // Any field id other than 0 or 6 returns false and schedules nothing.
                if(fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 1L;
                    }
                    result = true;
                } else if(fieldId == 6) {
                    synchronized (this) {
                        dirtyFlags |= 2L;
                    }
                    result = true;
                }
        }

        return result;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ConnectionState viewModel = this.viewModel;
        String connectedString = null;
        int connectedTextColor = 0;
        boolean viewModelConnectedOtpViewIsNotNullBoolean = false;

        String lamdba2 = null;

        if((0xbL & dirtyFlags) != 0L) {
            boolean connected = false;
            if(viewModel != null) {
                // The value is unboxed, so getValue must return a non-null Boolean; with no model,
                // connected stays false and the label shows the not-connected text and color.
                connected = (Boolean) viewModel.connectedState.getValue(viewModel, ConnectionState.PROPERTIES[0]);
            }

            if((0xbL & dirtyFlags) != 0L) {
                if(connected) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }

            connectedTextColor = ViewDataBinding.getColorFromResource(statusText, connected?R.color._009dff:R.color.color_text_status_520);
            if(connected) {
                connectedString = statusText.getResources().getString(R.string.connected);
            } else {
                connectedString = statusText.getResources().getString(R.string.not_connected);
            }
        }

        // The button state is recomputed when the OTP text changes (0x4, set by textWatcherHolder)
        // and on a full rebind (0x8).
        if((0xcL & dirtyFlags) != 0L) {
                // For OTP text 123456 isEmpty is false, so the negation enables the button, while
                // empty text disables it; if getText returns null the flag stays false and the
                // negation enables the button.
                Editable characters = otpInput.getText();
                if(characters != null) {
                    lamdba2 = characters.toString();

                    if(lamdba2 != null) {
                        viewModelConnectedOtpViewIsNotNullBoolean = lamdba2.isEmpty();
                    }
                }

                viewModelConnectedOtpViewIsNotNullBoolean = !viewModelConnectedOtpViewIsNotNullBoolean;
        }

        if((0xbL & dirtyFlags) != 0L) {
                TextBindingAdapter.setText(statusText, connectedString);
                statusText.setTextColor(connectedTextColor);
        }

        if((0xcL & dirtyFlags) != 0L) {
                connectButton.setEnabled(viewModelConnectedOtpViewIsNotNullBoolean);
        }

        if((0x8L & dirtyFlags) != 0L) {
                // Runs only on passes that include bit 0x8, so ordinary text or model changes do
                // not reinstall the watcher.
                TextViewBindingAdapter.setTextWatcher(otpInput, null, null, null, textWatcherHolder);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, yet 0x8 alone still drives every update because each mask
            // contains it.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

}
