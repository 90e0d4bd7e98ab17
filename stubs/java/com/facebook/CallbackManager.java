// Stand-in for the Facebook SDK's CallbackManager: login results reach the registered FacebookCallback directly here,
// so an activity result has nothing left to deliver.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
