// Stand-in for firebase-functions (not served here). Only the members BillingManager calls.
// The purchase-verification server is not reachable: every callable call returns a failed Task
// (play-services-tasks Tasks.forException), so verification never answers and grants nothing.
package com.google.firebase.functions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.FirebaseException;

public class FirebaseFunctionsException extends FirebaseException {
    /**
     * Only three of the library's codes exist here.
     */
    public enum Code {
        OK,
        INTERNAL,
        UNAVAILABLE
    }

    private final Code code;
    private final Object details;

    public FirebaseFunctionsException(@NonNull String message, @NonNull Code code, @Nullable Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    @NonNull
    public Code getCode() {
        return code;
    }

    @Nullable
    public Object getDetails() {
        return details;
    }
}
