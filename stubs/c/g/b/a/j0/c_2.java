// Stand-in for ExoPlayer's extractors factory (not served here): the stand-in player extracts nothing.
package c.g.b.a.j0;

public class c_2 {
}
