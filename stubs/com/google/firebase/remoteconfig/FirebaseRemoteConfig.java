// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase; not served by Maven Central).
// There is no server here: it keeps the defaults it is given (an xml of <entry><key/><value/></entry>),
// a fetch brings nothing new, and activate() makes the defaults and any fetched values the active ones
// (its result says whether the active values changed).
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null, key = null;
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (e == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (e == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) key = parser.getText().trim();
                    else if (tag.equals("value") && key != null) defaults.put(key, parser.getText().trim());
                }
            }
            return new Task<>(true, null);
        } catch (Exception e) {
            return new Task<>(false, null);
        }
    }

    /**
     * The settings are only stored and nothing here reads them, whereas the real client applies
     * the fetch interval they carry.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return new Task<>(true, null);
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return new Task<>(true, null);
    }

    public Task<Boolean> activate() {
        Map<String, String> activated = new HashMap<>(defaults);
        activated.putAll(fetched);
        boolean changed = !activated.equals(active);
        active.clear();
        active.putAll(activated);
        return new Task<>(true, changed);
    }

    public String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    /**
     * Only "true", in any letter case, counts as true here; the real client also accepts 1, t,
     * yes, y and on.
     */
    public boolean getBoolean(String key) {
        return getString(key).equalsIgnoreCase("true");
    }
}
