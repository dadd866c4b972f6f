// Stand-in for Firebase's event-registration record (not served): the repo delivers the events itself, so
// there is nothing to record.
package com.google.firebase.database.core;

public class ZombieEventManager {
    private static final ZombieEventManager instance = new ZombieEventManager();

    public static ZombieEventManager getInstance() {
        return instance;
    }

    public void recordEventRegistration(ValueEventRegistration registration) {
    }
}
