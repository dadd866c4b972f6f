// Stand-in for ExoPlayer's track selector (not served here): the stand-in player selects no tracks.
package c.g.b.a.q0;

public class b_2 {
}
