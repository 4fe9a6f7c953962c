// Stand-in for SpinKit's Wave style (that library is not served here): five vertical bars of
// rising and falling height, drawn in the sprite's colour.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class Wave extends Sprite {

    private static final float[] HEIGHTS = {0.4f, 0.7f, 1f, 0.7f, 0.4f};

    /**
     * Bars stay still here; SpinKit's Wave animates them.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float barWidth = bounds.width() / (HEIGHTS.length * 2f - 1);
        for (int i = 0; i < HEIGHTS.length; i++) {
            float left = bounds.left + i * 2 * barWidth;
            float half = bounds.height() * HEIGHTS[i] / 2f;
            canvas.drawRect(left, bounds.exactCenterY() - half, left + barWidth, bounds.exactCenterY() + half, paint);
        }
    }
}
