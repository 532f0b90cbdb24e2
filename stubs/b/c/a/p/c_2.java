// Stand-in for the multi-touch gesture detector library's detector; nothing reads its result, so
// it only takes the touch events.
package b.c.a.p;

import android.content.Context;
import android.view.MotionEvent;

public class c_2 {

    public static class b_2 {
    }

    public c_2(Context context, b_2 listener) {
    }

    public boolean c(MotionEvent event) {
        return true;
    }
}
