// Part of the photo-filter stand-in: brightness, adding the same amount to every channel.
package b.h.a.b.c;

import android.graphics.Color;

import b.h.a.b.SubFilter;

public class a_2 extends SubFilter {

    private final int brightness;

    public a_2(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public int apply(int p) {
        return argb(Color.alpha(p), Color.red(p) + brightness, Color.green(p) + brightness,
                Color.blue(p) + brightness);
    }
}
