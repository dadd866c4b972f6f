// Stand-in for the K4L trimmer's video listener (not served here): the video is prepared.
package c.j.r;

public interface a_2 {
    void n();
}
