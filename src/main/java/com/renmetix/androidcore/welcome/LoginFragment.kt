/*
 * Hosts the login screen by binding a FragmentLoginBinding to an activity-scoped AuthViewModel,
 * built from the activity's CoreApplicationModel and the app components. Resuming while
 * user-visible starts the login, and pausing clears the navigation bar configuration and sets the
 * model's loading flag.
 */
package com.renmetix.androidcore.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.CoreApplicationModel
import app.core.binding.FragmentLoginBinding
import app.login.AuthViewModel
import app.login.AuthViewModelFactory
import app.ui.AppUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

class LoginFragment : Fragment() {

    private lateinit var viewModel: AuthViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment must be added with a parent view, since a null container throws here.
        val context = AppUtils.findComponentContext(container!!)
        val coreViewModel = ViewModelProvider(context as FragmentActivity).get(CoreApplicationModel::class.java)
        val binding = FragmentLoginBinding.inflate(inflater, container, false)
        val components = AppUtils.getComponents(binding.root.context)
        val factory = AuthViewModelFactory(coreViewModel, components)
        viewModel = ViewModelProvider(requireActivity(), factory).get(AuthViewModel::class.java)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.authModel = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            viewModel.startLogin()
        }
    }

    override fun onPause() {
        super.onPause()
        val components = context?.let { AppUtils.getComponents(it) }
        // Passing null clears the bar configuration on pause, and a missing context or manager
        // skips the call.
        components?.navigationBarManager?.let { AppUtils.postOrSetValue(it.barConfig, null) }
        viewModel.loading = true
    }
}
