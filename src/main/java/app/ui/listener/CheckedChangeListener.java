/*
 * Forwards a switch's checked state to the consent setting held by its host binding.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import app.article.webview.ConsentAwareItem;
import app.ui.binding.SwitchRowBinding;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  public final Host host;

  public CheckedChangeListener(Host host, int parentIndex) {
    this.host = host;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // Host must be a SwitchRowBinding or this cast throws ClassCastException; when no setting
    // model is bound, the toggle is ignored.
    ConsentAwareItem consentAwareItem = ((SwitchRowBinding) host).settingModel;
    if (consentAwareItem != null) {
      consentAwareItem.setConsent(isChecked);
    }
  }

  public interface Host {}
}
