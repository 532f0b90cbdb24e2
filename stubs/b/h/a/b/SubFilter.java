// Part of the photo-filter stand-in: the type that its sub-filters share. Each changes the ARGB
// pixels in place, most of them one pixel at a time.
package b.h.a.b;

import android.graphics.Color;

public abstract class SubFilter {

    public void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = apply(pixels[i]);
        }
    }

    public int apply(int pixel) {
        return pixel;
    }

    public static int argb(int alpha, float red, float green, float blue) {
        return Color.argb(alpha, clamp(red), clamp(green), clamp(blue));
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
