// Stand-in for firebase-functions (not served here). Only the members BillingManager calls.
// The purchase-verification server is not reachable: every callable call returns a failed Task
// (play-services-tasks Tasks.forException), so verification never answers and grants nothing.
package com.google.firebase.functions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    @NonNull
    public Task<HttpsCallableResult> call(@Nullable Object data) {
        // Data is never sent; every call fails at once.
        return Tasks.forException(new FirebaseFunctionsException(
                "Function " + name + " is not reachable", FirebaseFunctionsException.Code.UNAVAILABLE, null));
    }

    @NonNull
    public Task<HttpsCallableResult> call() {
        return call(null);
    }
}
