// Stand-in for ExoPlayer's track selection array (not served here): named by the listener only.
package c.g.b.a.q0;

public class f {
}
