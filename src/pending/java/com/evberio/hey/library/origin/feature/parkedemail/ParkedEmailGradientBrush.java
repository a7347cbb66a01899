package com.evberio.hey.library.origin.feature.parkedemail;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import androidx.compose.animation.core.f0_2;
import androidx.compose.ui.graphics.l0_2;
import androidx.compose.ui.graphics.r_2;
import androidx.compose.ui.graphics.x_2;

import java.util.List;

/**
 * Linear gradient whose start point moves with the animation value. MIRROR tiling repeats the
 * colours back and forth beyond both ends.
 */
public final class ParkedEmailGradientBrush extends l0_2 {

    public final List colors;
    public final f0_2 animation;

    public ParkedEmailGradientBrush(List list, f0_2 animation) {
        this.colors = list;
        this.animation = animation;
    }

    @Override // androidx.compose.ui.graphics.l0_2
    public final Shader b(long size) {
        // The packed size keeps x in the high 32 bits and y in the low 32. The start is the size
        // scaled by the animated value, and the end is the start plus the size. For example,
        // 200x100 at 0.5 runs from (100,50) to (300,150).
        float offsetX = Float.intBitsToFloat((int) (size >> 32)) * ((Number) this.animation.c.getValue()).floatValue();
        float offsetY = Float.intBitsToFloat((int) (size & 4294967295L)) * ((Number) this.animation.c.getValue()).floatValue();
        long start = (Float.floatToRawIntBits(offsetY) & 4294967295L) | ((long) Float.floatToRawIntBits(offsetX) << 32);
        long end = (Float.floatToRawIntBits(Float.intBitsToFloat((int) (size & 4294967295L)) + offsetY) & 4294967295L) | ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (size >> 32)) + offsetX) << 32);
        List list = this.colors;
        // No colour stops are passed, so fewer than two colours throws.
        if (list.size() < 2) {
            throw new IllegalArgumentException("colors must have length of at least 2 if colorStops is omitted.");
        }
        float startX = Float.intBitsToFloat((int) (start >> 32));
        float startY = Float.intBitsToFloat((int) (start & 4294967295L));
        float endX = Float.intBitsToFloat((int) (end >> 32));
        float endY = Float.intBitsToFloat((int) (end & 4294967295L));
        int[] argbColors = new int[list.size()];
        int count = list.size();
        for (int index = 0; index < count; index++) {
            argbColors[index] = x_2.y(((r_2) list.get(index)).a);
        }
        Shader.TileMode tileMode = Shader.TileMode.MIRROR;
        return new LinearGradient(startX, startY, endX, endY, argbColors, (float[]) null, tileMode);
    }
}
