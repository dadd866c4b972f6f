// Stand-in for ExoPlayer's playback parameters (not served here): named by the listener only.
package c.g.b.a;

public class w {
}
