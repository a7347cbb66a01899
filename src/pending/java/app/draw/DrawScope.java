/*
 * Declares the drawing operations a scope offers, size and center accessors built on
 * getDrawContext(), and static helpers that fill in defaulted arguments before forwarding to those
 * operations. Each helper takes the receiver and a mask. A set bit replaces the matching argument
 * with a fixed default, and the resolved values go to the abstract method. Positions and sizes
 * travel as longs packing two floats, the first in the high 32 bits and the second in the low 32.
 * drawRectOnCanvas differs: it skips the interface methods and draws a rectangle straight on the
 * canvas of the host's CanvasDrawingScope.
 */
package app.draw;

import androidx.compose.ui.graphics.h0_2;
import androidx.compose.ui.graphics.n_2;
import androidx.compose.ui.graphics.p_2;
import androidx.compose.ui.graphics.s_2;
import androidx.compose.ui.node.f0_2;
import androidx.compose.ui.unit.LayoutDirection;
import injection.LogFactory;
import ui.density.Density;

public interface DrawScope extends Density {
    // The *Default helpers use a default for every argument whose bit is set in the mask.
    static void drawImageDefault(DrawScope drawScope, h0_2 image, n_2 brush, float alpha, StrokeStyle strokeStyle, int mask) {
        // Bit 4 restores full opacity, bit 8 swaps the given stroke for FillStyle.INSTANCE, and
        // bit 32 forwards filter quality 3 instead of 0.
        if ((mask & 4) != 0) {
            alpha = 1.0f;
        }
        PaintStyle style = (mask & 8) != 0 ? FillStyle.INSTANCE : strokeStyle;
        drawScope.drawImage(image, brush, alpha, style, (mask & 32) != 0 ? 3 : 0);
    }

    static void drawOvalDefault(DrawScope drawScope, long color, long size, float alpha, s_2 colorFilter, int mask) {
        if ((mask & 4) != 0) {
            // With bit 4 the oval spans the whole drawing area: the top-left forwarded below is
            // always 0L, so subtracting a zero offset leaves getSize() unchanged.
            size = minusOffset(drawScope.getSize(), 0L);
        }
        if ((mask & 8) != 0) {
            alpha = 1.0f;
        }
        if ((mask & 32) != 0) {
            colorFilter = null;
        }
        drawScope.drawOval(color, 0L, size, alpha, colorFilter, (mask & 64) != 0 ? 3 : 0);
    }

    static void drawPathDefault(DrawScope drawScope, androidx.compose.ui.graphics.e_2 path, long color, long secondaryColor, float alpha, s_2 style, int blendMode, int mask) {
        if ((mask & 16) != 0) {
            // Bit 16 reuses the primary color as the secondary one; the offset forwarded below is
            // always 0L whatever the mask holds.
            secondaryColor = color;
        }
        if ((mask & 32) != 0) {
            alpha = 1.0f;
        }
        if ((mask & 512) != 0) {
            blendMode = 1;
        }
        drawScope.drawPath(path, 0L, color, secondaryColor, alpha, style, blendMode);
    }

    // Subtracts the packed float pair offset from the packed float pair size.
    static long minusOffset(long size, long offset) {
        // Example: size (100, 50) minus offset (10, 20) unpacks to 90 and 30 and repacks as the
        // pair (90, 30).
        float width = Float.intBitsToFloat((int) (size >> 32)) - Float.intBitsToFloat((int) (offset >> 32));
        float height = Float.intBitsToFloat((int) (size & 0xffffffffL)) - Float.intBitsToFloat((int) (offset & 0xffffffffL));
        // Masking the low half to 32 bits stops sign extension of a negative bit pattern, such as
        // that of a negative height, from overwriting the width in the high half.
        return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
    }

    static void drawRectBrushDefault(DrawScope drawScope, n_2 brush, long offset, long size, long cornerRadius, PaintStyle paintStyle, int mask) {
        long resolvedOffset;
        // The offset is resolved first because bit 4 derives the size from it: offset (10, 10) on
        // a 100 by 80 area gives size (90, 70), reaching the bottom-right corner.
        if ((mask & 2) != 0) {
            resolvedOffset = 0;
        } else {
            resolvedOffset = offset;
        }
        if ((mask & 4) != 0) {
            size = minusOffset(drawScope.getSize(), resolvedOffset);
        }
        if ((mask & 32) != 0) {
            paintStyle = FillStyle.INSTANCE;
        }
        // Alpha is always forwarded as 1.0f, since this helper takes no alpha argument.
        drawScope.drawRectBrush(brush, resolvedOffset, size, cornerRadius, 1.0f, paintStyle);
    }

    static void drawLineDefault(DrawScope drawScope, long color, long start, long end, float strokeWidth, int cap, int mask) {
        if ((mask & 16) != 0) {
            cap = 0;
        }
        // Only bit 16 is read, resetting the cap to 0; the blend mode is always 3 here, whatever
        // the mask says.
        drawScope.drawLine(color, start, end, strokeWidth, cap, 3);
    }

    static void drawCircleDefault(DrawScope drawScope, long color, float radius, long center, int blendMode, int mask) {
        long resolvedCenter;
        float alpha;
        if ((mask & 4) != 0) {
            // Bit 4 centers the circle on getCenter(), derived from the same draw-context value as
            // getSize().
            resolvedCenter = drawScope.getCenter();
        } else {
            resolvedCenter = center;
        }
        // No alpha parameter exists, so bit 8 chooses between 1.0f and 0.8f.
        if ((mask & 8) != 0) {
            alpha = 1.0f;
        } else {
            alpha = 0.8f;
        }
        if ((mask & 64) != 0) {
            blendMode = 3;
        }
        drawScope.drawCircle(color, radius, resolvedCenter, alpha, blendMode);
    }

    static void drawRectDefault(DrawScope drawScope, long color, long topLeft, long size, long cornerRadius, PaintStyle paintStyle, float alpha, int mask) {
        float resolvedAlpha;
        // Bits 16 and 32 default the paint style to FillStyle.INSTANCE and the alpha to 1.0f; all
        // other arguments pass through unchanged.
        if ((mask & 16) != 0) {
            paintStyle = FillStyle.INSTANCE;
        }
        if ((mask & 32) != 0) {
            resolvedAlpha = 1.0f;
        } else {
            resolvedAlpha = alpha;
        }
        drawScope.drawRect(color, topLeft, size, cornerRadius, paintStyle, resolvedAlpha);
    }

    static void drawRectOnCanvas(DrawScopeHost drawScopeHost, n_2 brush, long topLeft, long size, float alpha, PaintStyle paintStyle, int mask) {
        float resolvedAlpha;
        int blendMode;
        // Order matters: topLeft is zeroed before bit 4 computes the size from it, so a rectangle
        // with both bits set covers the full area of the host's CanvasDrawingScope.
        if ((mask & 2) != 0) {
            topLeft = 0;
        }
        if ((mask & 4) != 0) {
            size = minusOffset(((f0_2) drawScopeHost).a.getSize(), topLeft);
        }
        CanvasDrawingScope drawingScope = ((f0_2) drawScopeHost).a;
        p_2 canvas = drawingScope.drawParams.canvas;
        // Converts the packed top-left and size into edges: topLeft (10, 20) with size (30, 40)
        // gives left 10, top 20, right 40, bottom 60.
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) (topLeft & 4294967295L));
        float right = Float.intBitsToFloat((int) (topLeft >> 32)) + Float.intBitsToFloat((int) (size >> 32));
        float bottom = Float.intBitsToFloat((int) (topLeft & 4294967295L)) + Float.intBitsToFloat((int) (size & 4294967295L));
        if ((mask & 8) != 0) {
            resolvedAlpha = 1.0f;
        } else {
            resolvedAlpha = alpha;
        }
        if ((mask & 16) != 0) {
            paintStyle = FillStyle.INSTANCE;
        }
        // Bit 64 selects blend mode 3, otherwise 9; the paint built by configurePaint carries
        // brush, style, alpha and blend mode into the canvas call.
        if ((mask & 64) != 0) {
            blendMode = 3;
        } else {
            blendMode = 9;
        }
        canvas.b(left, top, right, bottom, drawingScope.configurePaint(brush, paintStyle, resolvedAlpha, null, blendMode, 1));
    }

    /**
     * The helpers with a size bit read this value, so a defaulted rectangle or oval follows
     * whatever getDrawContext().R() reports at call time.
     */
    default long getSize() {
        return getDrawContext().R();
    }

    default long getCenter() {
        return LogFactory.center(getDrawContext().R());
    }

    void drawArc(long color, float startAngle, float sweepAngle, long topLeft, long size, PaintStyle paintStyle);

    void drawCircle(long color, float radius, long center, float alpha, int blendMode);

    void drawImage(h0_2 image, n_2 brush, float alpha, PaintStyle style, int filterQuality);

    void drawImageOffset(h0_2 image, long offset, PaintStyle style);

    void drawLine(long color, long start, long end, float strokeWidth, int cap, int blendMode);

    void drawOval(long color, long topLeft, long size, float alpha, s_2 colorFilter, int blendMode);

    void drawPath(androidx.compose.ui.graphics.e_2 path, long offset, long color, long secondaryColor, float alpha, s_2 style, int blendMode);

    void drawRect(long color, long topLeft, long size, long cornerRadius, PaintStyle paintStyle, float alpha);

    void drawRectBrush(n_2 brush, long offset, long size, long cornerRadius, float alpha, PaintStyle style);

    io.ktor.client.plugins.api.c_2 getDrawContext();

    LayoutDirection getLayoutDirection();
}
