/*
 * Draws one of two icons inside a decoration built from the captured colour and size. Kind 0 draws
 * the add-sticky icon with a fixed tint, and any other kind draws the cover-art icon with a tint
 * read from the composer. Each branch draws only when composerImpl.N returns true. N is given the
 * low bit of the changed flags and whether the two low bits differ from 2. Otherwise the branch
 * calls Q and draws nothing.
 */
package com.evberio.hey.library.origin.feature.stickies.list;

import androidx.compose.material.h1_2;
import androidx.compose.material3.j2_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;
import androidx.compose.ui.q_2;

import com.evberio.hey.library.resources.R;

import kotlin.Unit;

import oe.n_2;

public final class StickiesListIconButtons implements n_2 {

    // 0 draws the add-sticky icon, any other value the cover-art icon
    public final int kind;

    public final long color;

    public final float size;

    public StickiesListIconButtons(long color, float size, int kind) {
        this.color = color;
        this.size = size;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        m_2 composer = (m_2) composerObject;
        int changed = ((Integer) changedObject).intValue();
        switch (kind) {
            case 0: {
                r_2 composerImpl = (r_2) composer;
                // Worked values: changed 2 gives N the arguments 0 and false, while changed 3
                // gives 1 and true.
                if (composerImpl.N(changed & 1, (changed & 3) != 2)) {
                    // The colour and size feed only this decoration, which wraps the icon's
                    // modifier, so both branches frame their icon the same way.
                    j2_2 decoration = new j2_2(this.color, this.size);
                    q_2 modifier = androidx.compose.ui.draw.e_2.d(androidx.compose.ui.n_2.a, decoration);
                    // Only the drawable, the content description string and the tint differ
                    // between the two branches.
                    androidx.compose.ui.graphics.painter.a_2 painter = com.bumptech.glide.d_2.u(composerImpl, R.drawable.ic_add_sticky);
                    // This branch takes a fixed tint from r_2.g, while the default branch reads
                    // its tint from composerImpl.j(i7.b_2.a), so only the cover-art icon follows
                    // that composer-provided value.
                    long tint = androidx.compose.ui.graphics.r_2.g;
                    h1_2.a(painter, d6.f_2.H(composerImpl, R.string.content_description_add_stickie), modifier, tint, composerImpl, 3072, 0);
                } else {
                    composerImpl.Q();
                }
                return Unit.INSTANCE;
            }
            default: {
                r_2 composerImpl = (r_2) composer;
                if (composerImpl.N(changed & 1, (changed & 3) != 2)) {
                    j2_2 decoration = new j2_2(this.color, this.size);
                    q_2 modifier = androidx.compose.ui.draw.e_2.d(androidx.compose.ui.n_2.a, decoration);
                    androidx.compose.ui.graphics.painter.a_2 painter = com.bumptech.glide.d_2.u(composerImpl, R.drawable.ic_cover_art);
                    long tint = ((i7.a_2) composerImpl.j(i7.b_2.a)).c;
                    h1_2.a(painter, d6.f_2.H(composerImpl, R.string.content_description_cover_art_settings), modifier, tint, composerImpl, 0, 0);
                } else {
                    composerImpl.Q();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
