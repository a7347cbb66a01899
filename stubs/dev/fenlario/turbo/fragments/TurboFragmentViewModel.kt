// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A destination's title as its page or its bridge components set it. */
class TurboFragmentViewModel : ViewModel() {
    val title = MutableLiveData<String>()

    fun setTitle(title: String) {
        this.title.value = title
    }
}
