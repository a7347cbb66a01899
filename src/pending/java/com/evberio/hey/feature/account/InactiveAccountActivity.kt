/*
 * Hosts the inactive-account screen. The lazily inflated binding goes to the base class, a Turbo
 * delegate is bound to the nav host view, and the view model's two LiveData streams are observed.
 * Data is reloaded on every resume, so the observers registered in onCreate receive each fresh
 * result.
 */
package com.evberio.hey.feature.account

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.evberio.hey.R
import com.evberio.hey.base.BaseActivity
import dev.fenlario.turbo.activities.TurboActivity
import dev.fenlario.turbo.delegates.TurboActivityDelegate
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import r6.InactiveAccountBinding
import t6.ObserverWrapper
import v6.ActivityAction
import v6.InactiveAccountViewModel

@TurboNavGraphDestination(uri = "hey://activity/account/inactive")
class InactiveAccountActivity : BaseActivity(), TurboActivity {
    private val inactiveAccountBinding by lazy { InactiveAccountBinding.inflate(layoutInflater) }
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[InactiveAccountViewModel::class.java]
    }
    /**
     * Reading delegate before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    override lateinit var delegate: TurboActivityDelegate

    override fun getBinding(): ViewBinding {
        return inactiveAccountBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        delegate = TurboActivityDelegate(this, R.id.inactive_account_nav_host)

        // These observers are tied to this activity's lifecycle, so they stop receiving values
        // once it is destroyed.
        viewModel.accountInvalid.observe(this, ObserverWrapper(1, ActivityAction(this, 0)))
        viewModel.accountOpen.observe(this, ObserverWrapper(1, ActivityAction(this, 1)))
    }

    override fun onResume() {
        super.onResume()
        viewModel.load()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
