// Stand-in for Firebase's com.google.firebase.encoders.DataEncoder (firebase-encoders, not served on
// Maven here): the encoder type that Crashlytics' report JSON transform hands out.
package com.google.firebase.encoders;

/** Turns an object into its encoded text form. */
public interface DataEncoder {
    String encode(Object value);
}
