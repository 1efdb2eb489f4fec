// Stand-in for the DilatingDotsProgressBar library (not served on Maven Central): a view that
// showNow() shows and hide() hides; it draws three dots.
package com.zl.reik.dilatingdotsprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DilatingDotsProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNow() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * The dots stay still here, while the library animates them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 4f;
        for (int i = 1; i <= 3; i++)
            canvas.drawCircle(getWidth() * i / 4f, getHeight() / 2f, r, mPaint);
    }
}
