// Stand-in for the Facebook share SDK 8.x (see ShareDialog): the result type of a share.
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
