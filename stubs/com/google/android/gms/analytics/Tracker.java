// Stand-in for Google Analytics' Tracker (see GoogleAnalytics): send() keeps each hit, with the
// screen name set at that time under "&cd", in getSentHits().
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> sentHits = Collections.synchronizedList(new ArrayList<>());
    private String screenName;
    private boolean advertisingIdCollection;

    public void enableAdvertisingIdCollection(boolean enabled) {
        this.advertisingIdCollection = enabled;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null && !hit.containsKey("&cd")) hit.put("&cd", screenName);
        sentHits.add(hit);
    }

    public List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
