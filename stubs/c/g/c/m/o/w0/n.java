// Stand-in for Firebase's path validation (not served).
package c.g.c.m.o.w0;

import c.g.c.m.c_2;

public class n {
    /** Throws if the path holds '.', '#', '$', '[' or ']'. */
    public static void b(String path) {
        if (path.matches(".*[.#$\\[\\]].*")) {
            throw new c_2("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
    }
}
