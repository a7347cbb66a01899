/*
 * Draws a two-colour dashed rectangle around the visible area of a WebView. The constructor
 * converts a 2 dp stroke and a 16 dp dash to pixels and builds two stroke paints with the same
 * dash pattern, the second offset by one dash length. drawBorder does nothing unless $enabled is
 * set; otherwise it paints the same rectangle with both paints, so the two colours alternate along
 * the edge.
 */
package com.evberio.shared.feature.devtools.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;

import theme.DevToolsColors;

public final class WebViewDashedBorder {
    public boolean $enabled;
    public final WebView $webView;
    public final float $strokeWidth;
    public final Paint $innerPaint;
    public final Paint $outerPaint;

    public WebViewDashedBorder(WebView webView) {
        this.$webView = webView;
        Context context = webView.getContext();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so on a display with density 2.0 the stroke is 4
        // px and each dash and gap is 32 px.
        this.$strokeWidth = TypedValue.applyDimension(1, 2.0F, context.getResources().getDisplayMetrics());
        float dashLength = TypedValue.applyDimension(1, 16.0F, context.getResources().getDisplayMetrics());
        Paint paint = new Paint();
        paint.setColor(DevToolsColors.dashColor);
        Paint.Style style = Paint.Style.STROKE;
        paint.setStyle(style);
        paint.setStrokeWidth(this.$strokeWidth);
        paint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0.0F));
        this.$innerPaint = paint;
        // Shifted by one dash so its dashes fill the gaps of the first paint
        Paint paint2 = new Paint();
        paint2.setColor(DevToolsColors.gapColor);
        paint2.setStyle(style);
        paint2.setStrokeWidth(this.$strokeWidth);
        paint2.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, dashLength));
        this.$outerPaint = paint2;
    }

    public final void drawBorder(Canvas canvas) {
        if (this.$enabled) {
            // Insetting by half the stroke keeps the stroke, which is centred on the rectangle
            // edge, inside the view; adding the scroll offsets keeps the border on the visible
            // part when the WebView content is scrolled, e.g. scrollY 300 with height 800 and a 4
            // px stroke gives top 302 and bottom 1098.
            float inset = this.$strokeWidth / 2.0F;
            View view = this.$webView;
            float left = inset + view.getScrollX();
            float right = view.getScrollX() + view.getWidth() - inset;
            float top = inset + view.getScrollY();
            int height = view.getHeight();
            float bottom = view.getScrollY() + height - inset;
            canvas.drawRect(left, top, right, bottom, this.$innerPaint);
            canvas.drawRect(left, top, right, bottom, this.$outerPaint);
        }
    }
}
