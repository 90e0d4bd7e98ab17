// Stand-in for Firebase Remote Config: the code only declares a field of this type and calls nothing on it.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {
}
