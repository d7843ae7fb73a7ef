// Stand-in for the Facebook share SDK 8.x. The real facebook-share needs a Facebook app id (the SDK will not start without one) and its facebook-core/common POMs name their AARs as jars; here there is no Facebook app:
// the result type of a share.
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
