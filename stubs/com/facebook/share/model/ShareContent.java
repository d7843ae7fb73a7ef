// Stand-in for the Facebook share SDK 8.x (see ShareDialog): the base of what a dialog shares.
package com.facebook.share.model;

public abstract class ShareContent {
}
