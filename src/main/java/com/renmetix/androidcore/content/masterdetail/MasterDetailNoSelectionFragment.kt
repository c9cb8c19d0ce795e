/*
 * Inflates a section header layout and binds to it an empty-detail item built from the core
 * navigation's latest content once that content arrives.
 */
package com.renmetix.androidcore.content.masterdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.AppUtils
import app.ui.binding.SectionHeaderBinding
import app.grid.spacing.DetailEmptyScreen
import com.ortec.sciencrew.R

class MasterDetailNoSelectionFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: SectionHeaderBinding = SectionHeaderBinding.inflate(
            inflater,
            container,
            false
        )

        binding.lifecycleOwner = viewLifecycleOwner

        // Runs on the fragment's own lifecycle scope rather than the view's and suspends until
        // content is available; checkNotNull throws if the context, components or content is null.
        lifecycleScope.launchWhenCreated {
            val navigation = context?.applicationContext?.let { AppUtils.getComponents(it) }?.coreNavigation

            binding.item = DetailEmptyScreen(checkNotNull(navigation?.awaitLatestContent()), null)
        }

        return binding.root
    }
}
