// Stand-in for ExoPlayer's playback error (not served here): the reason a source could not be opened.
package c.g.b.a;

public class h extends Exception {
    public h(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
