// Stand-in for the i-mobile SDK (jp.co.imobile.sdkads.android, not served by Maven Central): FailNotificationReason.
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason { NOT_DELIVERY_AD, NETWORK, NETWORK_NOT_READY, AUTHORITY, PARAM, UNKNOWN }
