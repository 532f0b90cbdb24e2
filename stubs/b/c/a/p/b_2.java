// Stand-in for the multi-touch gesture detector library's detector; nothing reads its result, so
// it only takes the touch events.
package b.c.a.p;

import android.content.Context;
import android.view.MotionEvent;

public class b_2 {

    public static class b_3 {
    }

    public b_2(Context context, b_3 listener) {
    }

    public boolean c(MotionEvent event) {
        return true;
    }
}
