// Stand-in for the ads SDK's reward item.
package b.e.b.a.e.a;

public class ig {
}
