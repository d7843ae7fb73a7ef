// Stand-in for the Facebook share SDK 8.x. The real facebook-share needs a Facebook app id (the SDK will not start without one) and its facebook-core/common POMs name their AARs as jars; here there is no Facebook app:
// the SDK's error type.
package com.facebook;

public class FacebookException extends RuntimeException {
}
