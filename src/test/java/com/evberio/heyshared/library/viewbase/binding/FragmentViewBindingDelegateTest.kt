/*
 * Checks that the viewBinding property delegate builds a binding from the fragment's current view,
 * returns the same binding while that view lives, and builds a new one for the fresh view created
 * after a detach and re-attach. TestBinding only wraps the view it is given, and BoundFragment's
 * view is a plain FrameLayout, so identity checks on the root show which view the binding was made
 * from.
 */
package com.evberio.heyshared.library.viewbase.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import org.junit.After
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentViewBindingDelegateTest {
    /**
     * Wraps the given view as its root; no inflation happens.
     */
    class TestBinding(private val view: View) : ViewBinding {
        override fun getRoot() = view
    }

    class BoundFragment : Fragment() {
        /**
         * The delegate builds the binding from the fragment's view with TestBinding's constructor.
         */
        val binding by viewBinding(::TestBinding)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FrameLayout(inflater.context)
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun bindingIsKeptForOneViewAndRenewedForTheNext() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val fragment = BoundFragment()
        // commitNow makes the view exist before the binding is read.
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val first = fragment.binding
        assertSame(fragment.requireView(), first.root)
        // A second read returns the same instance, so the binding is kept for the view's lifetime.
        assertSame(first, fragment.binding)

        // Detaching destroys the view, and with it the binding.
        fragments.beginTransaction().detach(fragment).commitNow()
        // Attaching again creates a new view, which the next read must bind.
        fragments.beginTransaction().attach(fragment).commitNow()
        val second = fragment.binding
        assertNotSame(first, second)
        assertSame(fragment.requireView(), second.root)
    }
}
