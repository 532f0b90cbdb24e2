// Stand-in for the ads SDK's rewarded ad: there is no ad network here, so nothing ever loads,
// show does nothing and no reward is given.
package b.e.b.a.e.a;

import android.content.Context;

import b.e.b.a.a.a0.b_2;
import b.e.b.a.a.a0.c_2;
import b.e.b.a.a.e;

public class qg implements b_2 {

    public c_2 listener;

    // is loaded
    public boolean a() {
        return false;
    }

    // load: nothing answers the request
    public void b(String adUnitId, e request) {
    }

    // pause
    public void c(Context context) {
    }

    // resume
    public void d(Context context) {
    }

    public void e(c_2 listener) {
        this.listener = listener;
    }

    // show
    public void f() {
    }
}
