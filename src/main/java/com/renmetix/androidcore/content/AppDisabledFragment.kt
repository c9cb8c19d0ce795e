/*
 * Shows a static screen by inflating its binding layout and returning the root view, with no view
 * model or listeners attached.
 */
package com.renmetix.androidcore.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentAppDisabledBinding2 as FragmentAppDisabledBinding

/**
 * A [Fragment] that is displayed when the app has been disabled.
 */
class AppDisabledFragment : Fragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    val binding: FragmentAppDisabledBinding = FragmentAppDisabledBinding.inflate(
      inflater, container, false
    )

    return binding.root
  }
}
