// Stand-in for the ads SDK's rewarded ad type.
package b.e.b.a.a.a0;

public interface b_2 {
}
