package com.google.firebase.auth

/**
 * Stand-in for firebase-auth (not served here), compiled with the app like a provided library:
 * what the app calls of it. Nothing in the app signs in to Firebase, so there is no current user.
 */
class FirebaseAuth {
    val currentUser: FirebaseUser? = null
}

class FirebaseUser(val uid: String)
