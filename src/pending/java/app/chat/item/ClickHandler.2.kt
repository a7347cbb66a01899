/*
 * Click branches that cast the target to the type its kind expects and pass it, with the clicked
 * view, to that type's handler.
 */
package app.chat.item

import com.google.android.material.datepicker.MaterialDatePicker
import com.melvinia.beacon.internal.presentation.common.widget.ErrorView
import dev.fenlario.navigation.fragments.FenlarioFragmentDelegate
import dev.fenlario.turbo.delegates.TurboFragmentDelegate

            2->MaterialDatePicker.N(target as MaterialDatePicker<*>, view)
            3->ErrorView.a(target as ErrorView.ErrorAction, view)
            8->FenlarioFragmentDelegate.a(target as FenlarioFragmentDelegate,view)
            9->TurboFragmentDelegate.a(target as TurboFragmentDelegate,view)
