// Stand-in for the ads SDK's manager: there is no ad network here, so initialising does nothing.
package b.e.b.a.e.a;

import android.content.Context;

public class bj2 {

    private static final bj2 instance = new bj2();

    public static bj2 e() {
        return instance;
    }

    public void c(Context context, String appId, b.e.b.a.a.w.c_2 listener) {
    }
}
