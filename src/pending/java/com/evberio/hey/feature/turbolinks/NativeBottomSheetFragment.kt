/*
 * Base for native bottom sheets in Turbolinks navigation. Subclasses name a layout to inflate,
 * supply a view model and implement four setup hooks.
 */
package com.evberio.hey.feature.turbolinks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.evberio.hey.R
import com.evberio.hey.base.BaseViewModel
import com.evberio.hey.base.Destination
import com.evberio.hey.helpers.Urls
import com.evberio.turbolinks.TurbolinksNativeBottomSheetFragment
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.koin.android.ext.android.inject

abstract class NativeBottomSheetFragment : TurbolinksNativeBottomSheetFragment(), Destination {

    protected val urls: Urls by inject()

    protected abstract val viewModel: BaseViewModel

    abstract fun initView()

    abstract fun initClicks()

    abstract fun observeErrors()

    abstract fun observeLiveData()

    abstract val layoutResId: Int

    /**
     * Returning null means no toolbar is handed to navigation.
     */
    override fun toolbarForNavigation(): Toolbar? = null

    /**
     * The hooks run in a fixed order: view setup, then clicks, then the title, then the error and
     * data observers, so observers attach only after the view is ready.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initClicks()
        // A missing title key, or a layout without the collapsing toolbar, leaves the title
        // unchanged.
        pathProperties["title"]?.let { title ->
            view?.findViewById<CollapsingToolbarLayout?>(R.id.collapsing_toolbar_layout)?.title = title
        }
        observeErrors()
        observeLiveData()
    }

    /**
     * Inflates with attachToRoot false, because the fragment machinery adds the returned view
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = layoutInflater.inflate(layoutResId, container, false)
}
