// Stand-in for Firebase's ValueEventListener (not served).
package c.g.c.m;

public interface k {
    void a(a snapshot);

    void a(b_2 error);
}
