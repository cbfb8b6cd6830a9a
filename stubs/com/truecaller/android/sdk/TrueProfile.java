// Stand-in for the Truecaller SDK's TrueProfile (no registry here serves the SDK).
// The app only passes it along and serialises it with Gson.
package com.truecaller.android.sdk;

/**
 * Empty here; the SDK's TrueProfile holds the user's name, number and other details.
 */
public class TrueProfile {
}
