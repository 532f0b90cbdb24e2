// Stand-in for the photo-filter library's filter: runs its sub-filters in order, in Java, on the
// pixels of a mutable copy of the bitmap (the library's native part can't load here).
package b.h.a.b;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    public List<SubFilter> a = new ArrayList<>();

    public Bitmap a(Bitmap bitmap) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth(), height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (SubFilter filter : a) {
            filter.apply(pixels, width, height);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
