package app.platform.core.model.navbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navbar.button.WizardNavBarConfig

/**
 * The bar of a wizard's last step made from this template (its titles and style): a back button
 * (hidden unless backEnabled holds true) and a next button that shows while nextEnabled holds true
 * and finishes the wizard.
 */
fun WizardNavBarConfig.createWizardNavBarConfig(
    backEnabled: LiveData<Boolean>,
    nextEnabled: LiveData<Boolean>,
    onBackClick: Function1<*, *>,
    onNextClick: Function1<*, *>
): WizardNavBarConfig =
    // 32, 64, 128 and 256 keep the template's titles and style.
    WizardNavBarConfig.copyWith(
        this, backEnabled.value != true, nextEnabled, MutableLiveData(true), onNextClick, onBackClick,
        null, false, null, null, 32 or 64 or 128 or 256
    )
