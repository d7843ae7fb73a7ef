// Stand-in for the Ogury SDK's consent manager (no consent form can be shown here): ask and edit end at
// once, on the main looper as the SDK answers, with NO_ANSWER: no consent is given, so TcfV2.isAccepted
// is false for every purpose. Test hook: getTestLastRequest() tells which was called last ("ask" or
// "edit"; null before any).
package com.ogury.cm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class OguryChoiceManager {
    public enum Answer {
        FULL_APPROVAL, NO_ANSWER
    }

    private static Answer answer = Answer.NO_ANSWER;
    private static String testLastRequest;

    public static String getTestLastRequest() {
        return testLastRequest;
    }

    public static void ask(Activity activity, OguryConsentListener listener) {
        testLastRequest = "ask";
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(answer));
    }

    public static void edit(Activity activity, OguryConsentListener listener) {
        ask(activity, listener);
        testLastRequest = "edit";
    }

    public static final class TcfV2 {
        public static boolean isAccepted(int purpose) {
            return answer == Answer.FULL_APPROVAL;
        }
    }
}
