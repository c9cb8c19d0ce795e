/*
 * Hosts a wizard screen bound to a WizardHostViewModel scoped to this fragment. With no wizard
 * state, it creates no view and navigates up instead. Otherwise the layout is data-bound to the
 * view model. While the fragment is resumed, the activity's back-press callback forwards to the
 * wizard's own back handling, and onPause clears that callback again.
 */
package com.renmetix.androidcore.engine.wizard

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.shared.core.databinding.FragmentWizardBinding
import app.config.item.WizardHostViewModel
import app.ui.AppUtils.requireCoreActivity
import kotlin.LazyThreadSafetyMode

class WizardFragment : Fragment() {
    private val viewModel: WizardHostViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(WizardHostViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (viewModel.wizardState == null) {
            Log.w("WizardFragment", "Wizard is null, NavController will navigate back")
            NavHostFragment.findNavController(this).navigateUp()
            null
        } else {
            val binding: FragmentWizardBinding = FragmentWizardBinding.inflate(inflater, container, false)
            binding.lifecycleOwner = viewLifecycleOwner
            binding.viewModel = viewModel
            binding.root
        }
    }

    override fun onResume() {
        super.onResume()

        val wizard = viewModel.wizardState
        if (wizard != null) {
            // The callback keeps the wizard read at this resume and does nothing once the fragment
            // has no view.
            requireCoreActivity(this).onBackPressedCallback = {
                view?.let { v ->
                    wizard.handleBackNavigation(v)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        requireCoreActivity(this).onBackPressedCallback = null
    }
}
