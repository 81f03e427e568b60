/*
 * Empty final marker class, annotated for API level 16, that bounds e_2's type parameter.
 */
package app.actions2;

import android.annotation.TargetApi;

@TargetApi(16)
public final class DrmSessionTag {}
