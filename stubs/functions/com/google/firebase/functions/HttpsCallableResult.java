// Stand-in for firebase-functions (not served here). Only the members BillingManager calls.
// The purchase-verification server is not reachable: every callable call returns a failed Task
// (play-services-tasks Tasks.forException), so verification never answers and grants nothing.
package com.google.firebase.functions;

import androidx.annotation.Nullable;

public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(@Nullable Object data) {
        this.data = data;
    }

    @Nullable
    public Object getData() {
        return data;
    }
}
