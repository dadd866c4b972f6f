// Stand-in for Firebase's DatabaseException (not served).
package c.g.c.m;

public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
