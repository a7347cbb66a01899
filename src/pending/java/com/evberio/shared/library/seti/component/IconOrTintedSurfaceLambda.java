/*
 * Shared holder for two calls. Kind 0 reruns IconSurface and any other kind reruns TintedSurface,
 * both with the same stored modifier, icon, tint, alpha and content.
 */
package com.evberio.shared.library.seti.component;

import androidx.compose.runtime.y_2;
import androidx.compose.ui.graphics.n0_2;

import kotlin.Unit;

public final class IconOrTintedSurfaceLambda implements oe.n_2 {
    /**
     * Selects the target in invoke; every value other than 0 takes the TintedSurface path.
     */
    public final int kind;
    public final androidx.compose.ui.q_2 modifier;
    public final va.a_2 icon;
    public final n0_2 tint;
    public final float alpha;
    public final androidx.compose.runtime.internal.a_2 content;

    public IconOrTintedSurfaceLambda(androidx.compose.ui.q_2 modifier, va.a_2 icon, n0_2 tint, float alpha, androidx.compose.runtime.internal.a_2 content, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.icon = icon;
        this.tint = tint;
        this.alpha = alpha;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both branches cast the first argument to the composer type and differ only in the
        // function called and its constant flag.
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerArg;
                ((Number) changedArg).intValue();
                SetiComponentKt.IconSurface(this.modifier, this.icon, this.tint, this.alpha, this.content, composer, y_2.C(27649));
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.m_2 tintedComposer = (androidx.compose.runtime.m_2) composerArg;
                ((Number) changedArg).intValue();
                // TintedSurface gets y_2.C(24577), where IconSurface gets y_2.C(27649).
                SetiComponentKt.TintedSurface(this.modifier, this.icon, this.tint, this.alpha, this.content, tintedComposer, y_2.C(24577));
                return Unit.INSTANCE;
        }
    }
}
