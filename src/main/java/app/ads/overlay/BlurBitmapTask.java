/*
 * Fetches a cached bitmap by the key in the overlay settings, blurs a copy with RenderScript when
 * the settings allow it, and wraps the result in a BitmapDrawable. The drawable reaches the UI
 * only through a BlurPostRunnable posted to the main handler. If the cache has no bitmap for the
 * key, nothing is posted.
 */
package app.ads.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.tasks.AppCache;
import app.tasks.BaseTask;
import app.tasks.MainThreadHub;

import java.util.concurrent.ConcurrentHashMap;

import core.AppContainer;

public final class BlurBitmapTask extends BaseTask
{
    public final OverlayHolder holder;

    public BlurBitmapTask(OverlayHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void blur()
    {
        AppCache cache = AppContainer.core.cache;
        var k = holder.services.J.bitmapKey;
        var bmp = (Bitmap) ((ConcurrentHashMap) cache.bitmaps).get(k);

        if(bmp != null)
        {
            var s = holder.services.J;
            Context context = holder.context;
            BitmapDrawable drawable;

            // Blurs only when enabled and the radius lies in (0, 25], the range
            // ScriptIntrinsicBlur.setRadius accepts; a radius of 0 or 30 shows the bitmap
            // unblurred.
            if(s.enabled && !(s.radius <= 0f) && !(s.radius > 25f))
            {
                RenderScript script = null;
                try
                {
                    // The mutable ARGB_8888 copy matches the U8_4 element the blur script is
                    // created with, whatever config the cached bitmap has, and leaves the cached
                    // bitmap itself untouched.
                    Bitmap input = bmp.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
                    script = RenderScript.create(context);
                    ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
                    Allocation inAllocation = Allocation.createFromBitmap(script, input);
                    Allocation outAllocation = Allocation.createFromBitmap(script, output);
                    blur.setRadius(s.radius);
                    blur.setInput(inAllocation);
                    blur.forEach(outAllocation);
                    // Moves the blurred pixels from the allocation into output before output is
                    // wrapped in the drawable.
                    outAllocation.copyTo(output);
                    drawable = new BitmapDrawable(context.getResources(), output);
                }
                catch(RuntimeException e)
                {
                    // RenderScript failed, show the bitmap without blur
                    drawable = new BitmapDrawable(context.getResources(), bmp);
                }
                finally
                {
                    // script stays null if RenderScript.create threw, so destroy runs only on a
                    // created context, after both success and a failed blur.
                    if(script != null)
                    {
                        script.destroy();
                    }
                }
            }
            else
            {
                drawable = new BitmapDrawable(context.getResources(), bmp);
            }

            MainThreadHub.handler.post(new BlurPostRunnable(this, 0, drawable));
        }
    }
}
