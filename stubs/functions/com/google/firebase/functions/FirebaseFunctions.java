// Stand-in for firebase-functions (not served here). Only the members BillingManager calls.
// The purchase-verification server is not reachable: every callable call returns a failed Task
// (play-services-tasks Tasks.forException), so verification never answers and grants nothing.
package com.google.firebase.functions;

import androidx.annotation.NonNull;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    private FirebaseFunctions() {
    }

    @NonNull
    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    @NonNull
    public HttpsCallableReference getHttpsCallable(@NonNull String name) {
        return new HttpsCallableReference(name);
    }
}
