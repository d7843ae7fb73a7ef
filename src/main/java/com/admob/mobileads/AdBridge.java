/*
 * Holds the small types the ad custom events pass around: a callback interface, a placeholder View
 * that fires that callback each time it joins a window, a holder of thumbnail size and margins,
 * and an initializer whose body does nothing with its context.
 */
package com.admob.mobileads;

import android.content.Context;
import android.view.View;

/**
 * The pieces the Ogury custom events share with AdMob mediation.
 */
public class AdBridge {

    /** Told when the placeholder view has been attached to a window. */
    public interface ViewAttachedCallback {
        void onViewAttached();
    }

    /** The view handed to AdMob as the banner; it calls back once AdMob attaches it to a window. */
    public static class AttachedBannerView extends View {

        /**
         * Null until setViewAttachedCustomCallback runs; it must be set before the view is
         * attached, or that attachment goes unreported.
         */
        private ViewAttachedCallback callback;

        public AttachedBannerView(Context context) {
            super(context);
        }

        public void setViewAttachedCustomCallback(ViewAttachedCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Fires on every attachment, so a view that is detached and attached again calls back
            // again; with no callback set, only the base work runs.
            if (callback != null) {
                callback.onViewAttached();
            }
        }
    }

    /** Size and placement of a thumbnail request, read from the AdSize and the mediation extras. */
    public static class AdRequestParams {
        /**
         * Plain public fields with no checks; the ints start at 0 and the flag at false until a
         * caller writes them.
         */
        public int height;
        public int width;
        public int leftMargin;
        public int topMargin;
        public int xMargin;
        public int yMargin;
        public boolean logWhitelistedActivities;
        public String gravity = "";
    }

    /** The application starts the Ogury SDK (BaseApplication); the custom events need nothing more. */
    public static class SdkInitializer {
        public static void initialize(Context context) {
        }
    }
}
