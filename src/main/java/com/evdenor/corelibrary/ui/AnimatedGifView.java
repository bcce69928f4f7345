/*
 * Plays an animated GIF, decoded into an android.graphics.Movie, scaled uniformly to fit the view
 * and centred along the leftover axis. loadGifFile decodes the file once, then requests a new
 * layout and a redraw. onMeasure derives the view size from the movie's natural size and the
 * parent's measure specs. onDraw picks the frame from the uptime elapsed since the first drawn
 * frame, modulo the movie duration. It then invalidates itself, so drawing repeats frame after
 * frame. The movie and startTime fields link loading and drawing.
 */
package com.evdenor.corelibrary.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;

@TargetApi(11)
public class AnimatedGifView extends View {
    private Movie movie;
    /**
     * Zero means no frame has been drawn yet; onDraw sets it to the uptime of the first drawn
     * frame.
     */
    private long startTime = 0;

    public AnimatedGifView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

    public AnimatedGifView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AnimatedGifView(Context context) {
        super(context);
    }

    /**
     * Example: AT_MOST 300 with a natural size of 400 gives 300; EXACTLY 300 gives 300 whatever
     * the natural size; UNSPECIFIED gives 400.
     */
    private float resolveDimension(float minDimension, int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        switch (mode) {
            case View.MeasureSpec.EXACTLY:
                return (float)View.MeasureSpec.getSize(measureSpec);
            case View.MeasureSpec.AT_MOST:
                return Math.min(View.MeasureSpec.getSize(measureSpec), minDimension);
            case View.MeasureSpec.UNSPECIFIED:
                return minDimension;
            default:
                throw new IllegalArgumentException("measureSpec measure mode is not valid.");
        }
    }

    private void setupCanvasForMovieDrawing(Canvas canvas) {
        // A zero-sized canvas leaves the canvas unscaled and avoids dividing by a zero height in
        // the aspect ratio below.
        if (Math.abs(canvas.getWidth()) <= 1E-6f || Math.abs(canvas.getHeight()) <= 1E-6f) {
            return;
        }
        float movieAspectRatio = (float)movie.width() / (float)movie.height();
        float canvasAspectRatio = (float)canvas.getWidth() / (float)canvas.getHeight();

        float xScale;
        float yScale;
        float xTranslate;
        float yTranslate;
        // Example: movie 200x100 (ratio 2) on canvas 400x400 (ratio 1) takes this branch, so the
        // scale is 2 and yTranslate = (400 - 200) / 2 / 2 = 50. The offset is divided by the scale
        // because translate runs after scale, so 50 movie units become 100 pixels.
        if (movieAspectRatio > canvasAspectRatio) {
            xScale = (float)canvas.getWidth() / (float)movie.width();
            yScale = xScale;
            xTranslate = 0;
            yTranslate = (canvas.getHeight() - movie.height() * yScale) / 2f / yScale;
        } else {
            yScale = (float)canvas.getHeight() / (float)movie.height();
            xScale = yScale;
            xTranslate = (canvas.getWidth() - movie.width() * xScale) / 2f / xScale;
            yTranslate = 0;
        }
        canvas.scale(xScale, yScale);
        canvas.translate(xTranslate, yTranslate);
    }

    public boolean loadGifFile(File gifFile) {
        if (gifFile == null) {
            throw new IllegalArgumentException("gifFile cannot be null.");
        }
        if (movie != null) {
            throw new IllegalStateException("GIF movie can be set only once.");
        }

        // The layer type is set before decoding, so it stays software even when decoding fails and
        // false is returned.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        try {
            System.gc();
            String filePath = gifFile.getCanonicalPath();
            movie = Movie.decodeFile(filePath);
            boolean result = movie != null;
            if (result) {
                requestLayout();
                invalidate();
            }
            return result;
        } catch (IOException e) {
            // getCanonicalPath is the only call that throws IOException here; the caller gets it
            // back unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0 || now < startTime) {
            startTime = now;
        }
        int duration = movie.duration();
        // A zero duration is replaced so the modulo below never divides by zero.
        if (duration == 0) {
            duration = 1000;
        }
        // Example: 2500 ms after the first frame, with a 1000 ms movie, shows the frame at 500 ms.
        int relativeMillis = (int) ((now - startTime) % duration);
        movie.setTime(relativeMillis);
        setupCanvasForMovieDrawing(canvas);
        movie.draw(canvas, 0f, 0f);
        // Requests the next draw at once, which keeps the animation running.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            float width = resolveDimension(movieWidth, widthMeasureSpec);
            float height = resolveDimension(movieHeight, heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Example: movie 400x200 with both specs AT_MOST 300 gives 300x200 from
            // resolveDimension. The factors are 0.75 for width and 1.0 for height, so height
            // becomes 200 * 0.75 = 150 and the result is 300x150.
            if (widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.AT_MOST) {
                // Keep the aspect ratio of the movie by shrinking the less constrained dimension.
                float heightFactor = height / (float) movieHeight;
                float widthFactor = width / (float) movieWidth;
                if (heightFactor < widthFactor) {
                    width = movieWidth * heightFactor;
                } else {
                    height = movieHeight * widthFactor;
                }
            }
            setMeasuredDimension((int) width, (int) height);
        } else {
            // With no movie loaded the view falls back to the suggested minimum size.
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }
}
