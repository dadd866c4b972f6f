// Stand-in for ExoPlayer's load control (not served here): the stand-in player buffers nothing.
package c.g.b.a;

public class e_2 {
}
