// Stand-in for the Facebook share SDK 8.x. The real facebook-share needs a Facebook app id (the SDK will not start without one) and its facebook-core/common POMs name their AARs as jars; here there is no Facebook app:
// results of share dialogs would come back through onActivityResult, and none does here.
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
