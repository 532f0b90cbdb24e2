// Stand-in for the ads SDK's initialisation listener.
package b.e.b.a.a.w;

public interface c_2 {
}
