// Stand-in for Firebase's listener-adding task (not served): registers a listener with the query's repo.
package com.google.firebase.database;

import com.google.firebase.database.core.ValueEventRegistration;

public class AddEventRegistrationTask implements Runnable {
    private final Query query;
    private final ValueEventRegistration registration;

    public AddEventRegistrationTask(Query query, ValueEventRegistration registration) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.repo.addEventCallback(registration);
    }
}
