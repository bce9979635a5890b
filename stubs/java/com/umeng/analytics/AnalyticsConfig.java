/* Stand-in for Umeng analytics' AnalyticsConfig (not served by any registry): called members
 * only. The channel the app hands it is sent nowhere. */
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void setChannel(String channel) {
    }
}
