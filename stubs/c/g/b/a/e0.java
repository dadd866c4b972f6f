// Stand-in for ExoPlayer's timeline (not served here): named by the listener only.
package c.g.b.a;

public class e0 {
}
