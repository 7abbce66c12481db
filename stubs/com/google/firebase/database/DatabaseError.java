/*
 * Small working replacement of the Firebase Realtime Database, which is not served here. The tree is
 * the JSON document in the file that the system property "firebase.database" names.
 */
package com.google.firebase.database;

public class DatabaseError {
    final String message;

    DatabaseError(String message) {
        this.message = message;
    }
}
