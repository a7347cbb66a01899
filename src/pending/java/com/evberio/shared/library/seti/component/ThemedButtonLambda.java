/*
 * Holds the arguments of a ThemedButton call and reruns that call from invoke with the supplied
 * composer.
 */
package com.evberio.shared.library.seti.component;

import androidx.compose.runtime.y_2;

import kotlin.Unit;

public final class ThemedButtonLambda implements oe.n_2 {
    public final oe.a_2 icon;
    public final androidx.compose.ui.q_2 modifier;
    public final va.a_2 title;
    public final va.a_2 description;
    public final va.a_2 secondary;
    public final va.a_2 tertiary;
    public final boolean enabled;

    public ThemedButtonLambda(oe.a_2 icon, androidx.compose.ui.q_2 modifier, va.a_2 title, va.a_2 description, va.a_2 secondary, va.a_2 tertiary, boolean enabled, int changed) {
        this.icon = icon;
        this.modifier = modifier;
        this.title = title;
        this.description = description;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The cast throws ClassCastException when the first argument is not the composer type.
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerArg;
        ((Number) changedArg).intValue();
        // The flag is y_2.C of the fixed constant 100663297 on every call.
        int changedFlags = y_2.C(100663297);
        // Passes the seven stored values in constructor order, then the composer and that flag.
        SetiComponentKt.ThemedButton(this.icon, this.modifier, this.title, this.description, this.secondary, this.tertiary, this.enabled, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
