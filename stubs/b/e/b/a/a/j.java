// Stand-in for the ads SDK's interstitial ad: there is no ad network here, so nothing ever loads
// and show does nothing.
package b.e.b.a.a;

import android.content.Context;

public class j {

    public c_2 listener;

    public j(Context context, String adUnitId) {
    }

    // load: nothing answers the request
    public void b(e request) {
    }

    // is loaded
    public boolean a() {
        return false;
    }

    public void c(c_2 listener) {
        this.listener = listener;
    }

    // show
    public void f() {
    }
}
