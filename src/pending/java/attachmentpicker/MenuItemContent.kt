package attachmentpicker

import androidx.compose.foundation.layout.b_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.ui.n_2
import app.attachmentpicker.AttachmentItem
import com.evberio.shared.library.seti.component.IconContent
import com.evberio.shared.library.seti.component.TextLabel
import g1.t_2
import g1.w0_2
import themes.Dimensions
import themes.ThemeProviders

// Leading slot of a menu list item: the item's icon
class MenuItemIcon(private val item: AttachmentItem) : (w0_2, m_2, Int) -> Unit {
    override fun invoke(paramVariantIcon: w0_2, composer: m_2, paramVariantList: Int) {
        val composerImpl = composer as r_2
        // The second argument is false only when bit 4 is set and bit 0 is clear: flags 16 gives
        // false, while 0, 1 or 17 give true.
        if (composerImpl.N(paramVariantList and 1, paramVariantList and 0x11 != 16)) {
            // Only the item's icon is supplied; the other optional arguments are left null.
            IconContent(item.icon, null, null, null, composerImpl, 48, 252)
        } else {
            composerImpl.Q()
        }
    }
}

// Headline slot of a menu list item: the item's label, padded at the start
class MenuItemLabel(private val item: AttachmentItem) : (t_2, m_2, Int) -> Unit {
    override fun invoke(paramVariantIcon: t_2, composer: m_2, paramVariantList: Int) {
        val composerImpl = composer as r_2
        if (composerImpl.N(paramVariantList and 1, paramVariantList and 0x11 != 16)) {
            // The theme's iconSpacing is used as start padding so the label keeps a gap from the
            // icon; the other three sides stay 0.
            TextLabel(
                item.label,
                b_2.n(
                    n_2.a,
                    (composerImpl.j(ThemeProviders.LocalElevationsProvider) as Dimensions).iconSpacing(),
                    0f,
                    0f,
                    0f,
                    14
                ),
                null,
                null,
                0,
                0,
                0,
                0,
                null,
                composerImpl,
                0,
                508
            )
        } else {
            // Reached only when the condition above is false, e.g. flags 16.
            composerImpl.Q()
        }
    }
}
