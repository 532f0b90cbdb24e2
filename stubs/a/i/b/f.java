// Stand-in for the ads SDK's entry points: initialisation and new rewarded ads.
package a.i.b;

import android.content.Context;

import b.e.b.a.a.a0.b_2;
import b.e.b.a.e.a.qg;

public class f {

    public static void N(Context context, String appId) {
    }

    public static b_2 J(Context context) {
        return new qg();
    }
}
