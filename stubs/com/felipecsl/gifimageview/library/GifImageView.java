// Stand-in for the GifImageView library: an ImageView that decodes the GIF bytes it is given
// (android.graphics.Movie) and plays them, scaled to fit the view.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    private Movie movie;
    private int gifWidth;
    private int gifHeight;
    private boolean playing;
    /** Time into the GIF shown when stopped, or the clock time its start stands for when playing. */
    private long time;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws through a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Decodes the GIF; its size is 0 by 0 when the bytes are no GIF. */
    public void setBytes(byte[] bytes) {
        d();
        time = 0;
        boolean gif = bytes != null && bytes.length >= 10 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F';
        // The logical screen size follows the 6-byte signature, little-endian.
        gifWidth = gif ? (bytes[6] & 0xff) | (bytes[7] & 0xff) << 8 : 0;
        gifHeight = gif ? (bytes[8] & 0xff) | (bytes[9] & 0xff) << 8 : 0;
        movie = gif ? Movie.decodeByteArray(bytes, 0, bytes.length) : null;
        requestLayout();
        invalidate();
    }

    public int getGifWidth() {
        return gifWidth;
    }

    public int getGifHeight() {
        return gifHeight;
    }

    /** Starts playing from the frame shown. */
    public void b() {
        if (!playing) {
            playing = true;
            time = SystemClock.uptimeMillis() - time;
            invalidate();
        }
    }

    /** Stops at the frame shown. */
    public void d() {
        if (playing) {
            playing = false;
            time = SystemClock.uptimeMillis() - time;
        }
    }

    /** Stops and goes back to the first frame. */
    public void reset() {
        d();
        time = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (gifWidth > 0 && gifHeight > 0) {
            setMeasuredDimension(resolveSize(gifWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                    resolveSize(gifHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || gifWidth <= 0 || gifHeight <= 0) {
            super.onDraw(canvas);
            return;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        long at = playing ? SystemClock.uptimeMillis() - time : time;
        movie.setTime((int) (at % duration));
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(width / gifWidth, height / gifHeight);
        canvas.save();
        canvas.translate(getPaddingLeft() + (width - gifWidth * scale) / 2, getPaddingTop() + (height - gifHeight * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}
