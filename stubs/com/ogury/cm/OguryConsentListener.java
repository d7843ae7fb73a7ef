// Stand-in for the Ogury SDK's OguryConsentListener: the end of a consent flow.
package com.ogury.cm;

import com.ogury.core.OguryError;

public interface OguryConsentListener {
    void onComplete(OguryChoiceManager.Answer answer);

    void onError(OguryError error);
}
