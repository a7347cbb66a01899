/*
 * Lets one class act as two composable content blocks, chosen by which constructor is used. The
 * string-and-producer constructor sets kind 0, and invoke passes four strings and two callbacks to
 * StickyEditComposables.stickyTopBar. The theme constructor sets kind 1, and invoke passes the
 * five theme parts and the content to ThemeProviders.provideTheme. Both kinds share six untyped
 * slots, which invoke casts back to their types.
 */
package com.evberio.hey.library.origin.feature.stickies.edit;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;

import core.Invokable;

import functions.BiAction;
import functions.Producer;

import kotlin.Unit;

import themes.ThemeColors;
import themes.ThemeDimensions;
import themes.ThemeIcons;
import themes.ThemeProviders;
import themes.ThemeShapes;
import themes.ThemeTypography;

public final class StickyEditDialogsContent implements BiAction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Invokable sixth;

    public StickyEditDialogsContent(String str, String str2, String str3, Producer producer, String str4, Producer producer2, int i) {
        this.kind = 0;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.fourth = producer;
        this.fifth = str4;
        this.sixth = producer2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 recomposes a confirmation dialog, any other kind recomposes the theme provider.
        switch (this.kind) {
            case 0:
                {
                    String title = (String) this.first;
                    String message = (String) this.second;
                    String confirmLabel = (String) this.third;
                    Producer onConfirm = (Producer) this.fourth;
                    String cancelLabel = (String) this.fifth;
                    Producer onCancel = (Producer) this.sixth;
                    m_2 m_2Var = (m_2) obj;
                    ((Integer) obj2).getClass();
                    StickyEditComposables.stickyTopBar(title, message, confirmLabel, onConfirm, cancelLabel, onCancel, m_2Var, y_2.C(1));
                    return Unit.INSTANCE;
                }
            default:
                {
                    ThemeColors colors = (ThemeColors) this.first;
                    ThemeTypography typography = (ThemeTypography) this.second;
                    ThemeShapes shapes = (ThemeShapes) this.third;
                    // Dimensions are read from fifth and icons from fourth, matching the swapped
                    // order in the theme constructor; changing either side alone would make these
                    // casts fail.
                    ThemeDimensions dimensions = (ThemeDimensions) this.fifth;
                    ThemeIcons icons = (ThemeIcons) this.fourth;
                    androidx.compose.runtime.internal.a_2 content = (androidx.compose.runtime.internal.a_2) this.sixth;
                    m_2 m_2Var = (m_2) obj;
                    ((Integer) obj2).getClass();
                    ThemeProviders.provideTheme(colors, typography, shapes, dimensions, icons, content, m_2Var, y_2.C(1));
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Sets kind 1 and stores dimensions in fifth and icons in fourth, the reverse of their
     * parameter order.
     */
    public StickyEditDialogsContent(ThemeColors colors, ThemeTypography typography, ThemeShapes shapes, ThemeDimensions dimensions, ThemeIcons icons, androidx.compose.runtime.internal.a_2 content, int i) {
        this.kind = 1;
        this.first = colors;
        this.second = typography;
        this.third = shapes;
        this.fifth = dimensions;
        this.fourth = icons;
        this.sixth = content;
    }
}
