/*
 * Keeps a ChatLoadState observer on the fragment's view-lifecycle-owner LiveData from the host's
 * onCreate until its onDestroy.
 */
package app.fragment.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.lambdas.ChatLoadState
import app.producer.Producer

class ViewLifecycleObserver(owner: Producer, fragment: Fragment) : DefaultLifecycleObserver {
    val observer = ChatLoadState(owner, 3)
    val fragment = fragment

    override fun onCreate(owner: LifecycleOwner) {
        this.fragment.getViewLifecycleOwnerLiveData().observeForever(this.observer)
    }

    /**
     * observeForever is not tied to any lifecycle, so this call is the only place the observer is
     * detached.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        this.fragment.getViewLifecycleOwnerLiveData().removeObserver(this.observer)
    }
}
