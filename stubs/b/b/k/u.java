// Stand-in for the argument checks the shrunk code calls as b.b.k.u (not served under this name).
package b.b.k;

public class u {
    public static void b(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
