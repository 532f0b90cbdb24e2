// Stand-in for the photo-filter library's curve point (x in, y out, both 0..255).
package b.h.a.a;

public class a_2 {

    public final float x, y;

    public a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
