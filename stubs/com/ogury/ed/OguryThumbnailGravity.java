// Stand-in for the Ogury SDK's OguryThumbnailGravity: the screen corner a thumbnail ad is placed in.
package com.ogury.ed;

public enum OguryThumbnailGravity {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
