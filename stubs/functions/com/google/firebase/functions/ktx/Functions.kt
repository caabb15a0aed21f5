// Stand-in for firebase-functions-ktx (not served here): the extension property Firebase.functions,
// as BillingManager calls it. Kotlin, since a Kotlin extension property cannot be declared in Java.
// It gives the FirebaseFunctions stand-in, whose callables always fail (no verification server).
package com.google.firebase.functions.ktx

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.ktx.Firebase

val Firebase.functions: FirebaseFunctions
    get() = FirebaseFunctions.getInstance()
