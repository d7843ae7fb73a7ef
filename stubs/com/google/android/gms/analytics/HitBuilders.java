// Stand-in for Google Analytics' HitBuilders (see GoogleAnalytics): build the parameter maps of a
// screen view ("&t"=screenview) and of an event ("&t"=event, "&ec" category, "&ea" action,
// "&el" label).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> map = new HashMap<>();

        @SuppressWarnings("unchecked")
        public final T set(String name, String value) {
            if (value != null) map.put(name, value);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }
}
