// Part of the photo-filter stand-in: colour overlay, adding depth times each channel's weight.
package b.h.a.b.c;

import android.graphics.Color;

import b.h.a.b.SubFilter;

public class b_2 extends SubFilter {

    private final float red, green, blue;

    public b_2(int depth, float red, float green, float blue) {
        this.red = depth * red;
        this.green = depth * green;
        this.blue = depth * blue;
    }

    @Override
    public int apply(int p) {
        return argb(Color.alpha(p), Color.red(p) + red, Color.green(p) + green, Color.blue(p) + blue);
    }
}
