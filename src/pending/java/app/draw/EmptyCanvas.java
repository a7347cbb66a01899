/*
 * Implements p_2 with a shared instance whose every method throws UnsupportedOperationException
 * without reading its arguments. Code holding this object as a p_2 gets an immediate exception
 * from any call made through it instead of a silent no-op, so drawing through it never passes
 * unnoticed. No method has a side effect before the throw, and the class keeps no state.
 */
package app.draw;

import androidx.compose.ui.graphics.g0_2;
import androidx.compose.ui.graphics.h0_2;
import androidx.compose.ui.graphics.p_2;
import geometry.DrawOffset;

public final class EmptyCanvas implements p_2 {
    /**
     * The class has no fields, so this one instance can be shared by all callers without
     * synchronization.
     */
    public static final EmptyCanvas INSTANCE = new EmptyCanvas();

    @Override
    public final void e(float left, float top, float right, float bottom, int clipOp) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void o(h0_2 path) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void j(float degrees) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void g() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void p(float[] matrix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void h() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void m() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void n() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void a(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void f(float x, float y) {
        throw new UnsupportedOperationException();
    }

    /**
     * Overrides taking a g0_2 argument throw before touching it, so the paint, like every other
     * argument, may be null without changing the outcome.
     */
    @Override
    public final void c(float left, float top, float right, float bottom, float startAngle, float sweepAngle, g0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void s(float radius, long center, g0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void q(androidx.compose.ui.graphics.e_2 image, g0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void k(androidx.compose.ui.graphics.e_2 image, long srcOffset, long dstOffset, long dstSize, g0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void i(long p1, long p2, g0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void r(h0_2 path, g0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void d(DrawOffset bounds, g0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void b(float left, float top, float right, float bottom, g0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void t(float left, float top, float right, float bottom, float radiusX, float radiusY, g0_2 paint) {
        throw new UnsupportedOperationException();
    }
}
