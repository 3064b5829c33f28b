/*
 * Custom view with four settable parts: the progress, the text, and whether the pie and the text
 * are drawn. Each setter redraws at once. onDraw fills a gray disc inset by one pixel, draws a
 * blue wedge that grows clockwise from twelve o'clock, and then draws the text centered on top.
 */
package com.example.administrator.emu_fba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Draws a progress of 0 to 100 as a pie (the image) and, if asked, a text over it. */
public class ProgressPieView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String text;
    private boolean showText = true;
    private boolean showImage = true;

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        oval.set(1, 1, getWidth() - 1, getHeight() - 1);
        if (showImage) {
            paint.setColor(Color.LTGRAY);
            canvas.drawOval(oval, paint);
            paint.setColor(Color.rgb(0x19, 0x76, 0xd2));
            // The sweep is the progress times 3.6 degrees, so 25 gives 90, a quarter turn.
            // Starting at -90 puts the wedge's start at twelve o'clock.
            canvas.drawArc(oval, -90, progress * 360 / 100f, true, paint);
        }
        if (showText && text != null) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(getHeight() / 3f);
            // The text size is a third of the height, and placing the baseline at half of height
            // plus text size roughly centers the text vertically.
            canvas.drawText(text, getWidth() / 2f, (getHeight() + paint.getTextSize()) / 2f, paint);
        }
    }
}
