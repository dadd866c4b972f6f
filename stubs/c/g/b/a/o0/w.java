// Stand-in for ExoPlayer's track group array (not served here): named by the listener only.
package c.g.b.a.o0;

public class w {
}
