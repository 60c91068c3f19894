package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.Firebase

/** Stand-in for firebase-auth-ktx's `Firebase.auth` (see FirebaseAuth). */
val Firebase.auth: FirebaseAuth get() = instance

private val instance = FirebaseAuth()
