// Stand-in for the ads SDK's ad listener; b() is called when an ad is closed.
package b.e.b.a.a;

public class c_2 {

    public void b() {
    }
}
