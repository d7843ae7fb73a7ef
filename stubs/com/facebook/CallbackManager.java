// Stand-in for the Facebook share SDK 8.x (see ShareDialog): results of share dialogs would come
// back through onActivityResult, and none does here.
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
