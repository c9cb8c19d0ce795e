/*
 * Shows one wizard step whose layout resource comes at runtime from the step held by its
 * fragment-scoped WizardStepViewModel.
 */
package com.renmetix.androidcore.engine.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.config.item.WizardStepViewModel
import kotlin.LazyThreadSafetyMode

class WizardStepFragment : Fragment() {
    private val viewModel: WizardStepViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(WizardStepViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is known only at runtime, so the binding is the generic ViewDataBinding and
        // the step is set by variable id rather than through a typed setter.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
                inflater, viewModel.step.viewType, container,false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        // The step is bound to the layout variable with id 5
        binding.setVariable(5, viewModel.step)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one.
        viewModel.bindStep()
    }
}
