// Stand-in for Firebase Remote Config (not served here): the failure of a fetch that was refused
// because fetches came too often (FirebaseRemoteConfigFetchThrottledException).
package com.google.firebase.remoteconfig;

public class FetchException extends Exception {
}
