// Stand-in for the Facebook share SDK 8.x. The real facebook-share needs a Facebook app id (the
// SDK will not start without one) and its facebook-core/common POMs name their AARs as jars;
// here there is no Facebook app.
// canShow is true for link content, which the SDK can share through its web dialog without the
// app, and false for photos, which need the Facebook app. show() keeps what it was asked to show
// (getTestShownContents) as nothing can open here.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {
    private static final List<ShareContent> shownContents = new ArrayList<>();

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public static void show(Activity activity, ShareContent content) {
        new ShareDialog(activity).show(content);
    }

    /**
     * Both arguments are kept or ignored, and no result ever reaches the callback, whereas the SDK
     * reports onSuccess, onCancel or onError when a shown dialog ends.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        synchronized (shownContents) {
            shownContents.add(content);
        }
    }

    public static List<ShareContent> getTestShownContents() {
        synchronized (shownContents) {
            return new ArrayList<>(shownContents);
        }
    }
}
