// Stand-in for the Presage SDK's PresageOptinVideo (no ad network here): load answers on the main
// looper, with onAdNotAvailable unless a test has called setTestFill(reward) (then onAdAvailable and
// onAdLoaded); show() of a loaded video displays it and, with no user here, plays it through at once
// (onAdDisplayed, onAdRewarded with that reward, onAdClosed); it is then no longer loaded.
// Test hook: setTestFill(RewardItem) makes the next loads fill with that reward (null: no fill).
package io.presage.interstitial.optinvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.presage.common.AdConfig;
import io.presage.common.network.models.RewardItem;

public final class PresageOptinVideo {
    private static RewardItem testFill;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdConfig adConfig;
    private PresageOptinVideoCallback callback;
    private RewardItem reward;

    public PresageOptinVideo(Context context, AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public static void setTestFill(RewardItem rewardItem) {
        testFill = rewardItem;
    }

    public void setOptinVideoCallback(PresageOptinVideoCallback callback) {
        this.callback = callback;
    }

    /**
     * No network request is made, unlike the real SDK: fill comes only from setTestFill.
     */
    public void load() {
        final RewardItem fill = testFill;
        mainHandler.post(() -> {
            reward = fill;
            if (callback == null) return;
            if (fill != null) {
                callback.onAdAvailable();
                callback.onAdLoaded();
            } else {
                callback.onAdNotAvailable();
            }
        });
    }

    public boolean isLoaded() {
        return reward != null;
    }

    /**
     * The reward is granted at once with no playback; the real SDK rewards only after the video is
     * watched.
     */
    public void show() {
        final RewardItem shown = reward;
        if (shown == null) return;
        reward = null;
        mainHandler.post(() -> {
            if (callback == null) return;
            callback.onAdDisplayed();
            callback.onAdRewarded(shown);
            callback.onAdClosed();
        });
    }
}
