// Stand-in for the Firebase Remote Config settings type (Firebase; not served by Maven Central).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public final long interval;

    private FirebaseRemoteConfigSettings(long interval) {
        this.interval = interval;
    }

    public static class Builder {
        private long interval;

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(interval);
        }
    }
}
