// Stand-in for the ads SDK's rewarded ad listener; the ad network calls these, and A() when a
// reward is earned.
package b.e.b.a.a.a0;

import b.e.b.a.e.a.ig;

public interface c_2 {

    void x();

    void Z();

    void S(int i);

    void A();

    void h0(ig reward);

    void a0();

    void g0();

    void b0();
}
