// Stand-in for the Facebook SDK's CallbackManager: login results reach the registered FacebookCallback directly here.
package com.facebook;

public interface CallbackManager {
    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() { };
        }
    }
}
