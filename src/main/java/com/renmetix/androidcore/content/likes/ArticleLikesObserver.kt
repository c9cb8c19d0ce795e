/*
 * Invalidates the data source when loading state changes.
 */
package com.renmetix.androidcore.content.likes

import androidx.lifecycle.Observer

class ArticleLikesObserver(val fragment: ArticleLikesFragment) : Observer<Boolean> {
	override fun onChanged(value: Boolean) {
		val vm = fragment.viewModel

		// Example: hasLoaded false and isLoading true sets hasLoaded true once.
		if (vm.isLoading.value != vm.hasLoaded) {
			vm.hasLoaded = vm.isLoading.value
			vm.dataSourceFactory.liveData.value?.invalidate()
		}
	}
}
