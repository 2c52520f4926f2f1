/*
 * Image pipeline postprocessor that box-blurs the decoded pixels: process reads the source into an
 * array, blur runs once over the rows into a second array and once over the columns back into the
 * first, and the result goes into the destination bitmap. The cache key carries the radius, so
 * different radii are cached apart.
 */
package com.evlalin.steden.util;

import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Blurs a decoded image with a box blur of the given radius in pixels: each pixel becomes the
 * average of the (2 * radius + 1) pixels around it, first along the rows, then along the columns.
 */
public class BoxBlurPostprocessor extends BasePostprocessor {

    private final int radius;

    public BoxBlurPostprocessor(int radius) {
        this.radius = radius;
    }

    // Reads the source and writes the blur into the destination: the default copy between them is native code.
    @Override
    public void process(Bitmap bitmap, Bitmap source) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A negative radius or an empty bitmap leaves the destination untouched; radius 0 gives a
        // window of one, which copies the pixels.
        if (radius < 0 || width == 0 || height == 0) {
            return;
        }
        int[] pixels = new int[width * height];
        int[] blurred = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        blur(pixels, blurred, width, height, 1, width);
        // For columns, a line is height pixels spaced a row width apart, and the lines start one
        // pixel apart.
        blur(blurred, pixels, height, width, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Averages every line of the image along it, with a running sum per channel. A line has
     * length pixels, step apart; lines start lineStep apart. Edge pixels repeat past the edges.
     */
    private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            // Primes the window for pixel 0 over indices -radius to radius, where clamped indices
            // repeat the first pixel: with radius 1 and blue values 10, 20, 30 the sum starts at
            // 10+10+20=40.
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Writes the truncated average, then slides the window: pixel i-radius leaves and
                // pixel i+radius+1 enters. Continuing the example, the outputs are 40/3=13,
                // 60/3=20 and 80/3=26.
                out[start + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16 | (int) (g / window) << 8 | (int) (b / window);
                int leaving = in[start + clamp(i - radius, length) * step];
                int entering = in[start + clamp(i + radius + 1, length) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    @Override
    public String getName() {
        return "BoxBlurPostprocessor";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        return new SimpleCacheKey("boxblur=" + radius);
    }
}
