// Part of the photo-filter stand-in: tone curves, straight lines through the given points, for all
// channels (rgb) and then for each; a null curve leaves its channel as it is.
package b.h.a.b.c;

import android.graphics.Color;

import b.h.a.a.a_2;
import b.h.a.b.SubFilter;

public class e extends SubFilter {

    private final int[] rgb, red, green, blue;

    public e(a_2[] rgb, a_2[] red, a_2[] green, a_2[] blue) {
        this.rgb = table(rgb);
        this.red = table(red);
        this.green = table(green);
        this.blue = table(blue);
    }

    private static int[] table(a_2[] points) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            table[v] = v;
            for (int k = 1; points != null && k < points.length; k++) {
                a_2 from = points[k - 1], to = points[k];
                if (v >= from.x && v <= to.x) {
                    float y = from.y + (to.y - from.y) * (v - from.x) / Math.max(1f, to.x - from.x);
                    table[v] = Math.max(0, Math.min(255, Math.round(y)));
                    break;
                }
            }
        }
        return table;
    }

    @Override
    public int apply(int p) {
        return argb(Color.alpha(p), red[rgb[Color.red(p)]], green[rgb[Color.green(p)]],
                blue[rgb[Color.blue(p)]]);
    }
}
