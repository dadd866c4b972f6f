// Stand-in for Firebase's path validation (not served).
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.DatabaseException;

public class Validation {
    /** Throws if the path holds '.', '#', '$', '[' or ']'. */
    public static void validateRootPathString(String path) {
        // Paths starting with ".info" are refused here too, unlike Firebase, which strips that
        // prefix before checking.
        if (path.matches(".*[.#$\\[\\]].*")) {
            throw new DatabaseException("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
    }
}
