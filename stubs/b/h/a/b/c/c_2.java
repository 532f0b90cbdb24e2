// Part of the photo-filter stand-in: contrast, stretching each channel away from mid grey.
package b.h.a.b.c;

import android.graphics.Color;

import b.h.a.b.SubFilter;

public class c_2 extends SubFilter {

    private final float contrast;

    public c_2(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public int apply(int p) {
        return argb(Color.alpha(p), (Color.red(p) - 128) * contrast + 128,
                (Color.green(p) - 128) * contrast + 128, (Color.blue(p) - 128) * contrast + 128);
    }
}
