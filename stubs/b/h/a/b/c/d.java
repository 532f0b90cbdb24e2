// Part of the photo-filter stand-in: saturation, scaling each channel's distance from the pixel's
// luminance.
package b.h.a.b.c;

import android.graphics.Color;

import b.h.a.b.SubFilter;

public class d extends SubFilter {

    private final float saturation;

    public d(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public int apply(int p) {
        float grey = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
        return argb(Color.alpha(p), grey + (Color.red(p) - grey) * saturation,
                grey + (Color.green(p) - grey) * saturation, grey + (Color.blue(p) - grey) * saturation);
    }
}
