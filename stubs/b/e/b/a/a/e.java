// Stand-in for the ads SDK's ad request and its builder.
package b.e.b.a.a;

public class e {

    public static class a_2 {

        public e b() {
            return new e();
        }
    }
}
