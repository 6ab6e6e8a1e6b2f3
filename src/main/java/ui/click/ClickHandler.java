/*
 * Forwards a view click to the content view model of the host, cast to the auth binding; when no
 * view model is bound, the click is silently dropped.
 */
package ui.click;

import android.view.View;

import app.binding.AuthNoViewBinding;

import app.otp.OtpViewModel;

public final class ClickHandler implements View.OnClickListener {
  public final ClickHost host;

  public ClickHandler(ClickHost host, int field) {
    this.host = host;
  }

  @Override
  public void onClick(View view) {
    OtpViewModel vm = ((AuthNoViewBinding) this.host).mContentViewModel;
    if ((vm != null ? 1 : 0) != 0) {
      vm.handleClick();
    }
  }

  public interface ClickHost {
  }
}
