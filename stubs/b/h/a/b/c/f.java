// Part of the photo-filter stand-in: vignette, darkening toward the edges; alpha (0..255) is how
// dark the corners get.
package b.h.a.b.c;

import android.content.Context;
import android.graphics.Color;

import b.h.a.b.SubFilter;

public class f extends SubFilter {

    private final int alpha;

    public f(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        float cx = width / 2f, cy = height / 2f, corner = cx * cx + cy * cy;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                float keep = 1 - alpha / 255f * ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / corner;
                pixels[y * width + x] = argb(Color.alpha(p), Color.red(p) * keep, Color.green(p) * keep,
                        Color.blue(p) * keep);
            }
        }
    }
}
