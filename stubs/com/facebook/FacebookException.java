// Stand-in for the Facebook share SDK 8.x (see ShareDialog): the SDK's error type.
package com.facebook;

/**
 * Only a no-argument constructor; the SDK's class also takes a message.
 */
public class FacebookException extends RuntimeException {
}
