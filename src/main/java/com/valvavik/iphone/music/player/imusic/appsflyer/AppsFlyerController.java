/*
 * Starts the AppsFlyer SDK with a listener that logs every key/value pair of the conversion and
 * app-open attribution maps, and logs failure messages, all under the "Constraints" tag. Install
 * conversion data is also passed to setInstallData, which builds a five-line text summary in the
 * static InstallConversionData string. The static sessionCount gates that step, so only the first
 * delivery in a process is recorded.
 */
package com.valvavik.iphone.music.player.imusic.appsflyer;

import android.app.Application;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class AppsFlyerController {
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    /**
     * Holds the summary built by setInstallData and stays empty until install conversion data
     * arrives.
     */
    public static String InstallConversionData = "";
    /**
     * Counts recorded install summaries; once it is above zero, setInstallData does nothing.
     */
    public static int sessionCount = 0;

    public static void initAppsFlyer(Application application) {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {

                for (String attrName : conversionData.keySet()) {
                    Log.d("Constraints", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
                setInstallData(conversionData);
            }


            @Override
            public void onInstallConversionFailure(String errorMessage) {
                Log.d("Constraints", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {

                for (String attrName : conversionData.keySet()) {
                    Log.d("Constraints", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }

            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("Constraints", "error onAttributionFailure : " + errorMessage);
            }
        };
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, application.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(application);
        AppsFlyerLib.getInstance().setDebugLog(true);
    }


    public static void setInstallData(Map<String, String> conversionData) {
        // Only the first call in a process records anything; later calls leave the string as it
        // is. A missing key makes Map.get return null, which is appended as the text "null", so a
        // map without click_time yields "Click Time(GMT): null".
        if (sessionCount == 0) {

            String install_type = "Install Type: " + conversionData.get("af_status") + "\n";
            String media_source = "Media Source: " + conversionData.get("media_source") + "\n";
            String install_time = "Install Time(GMT): " + conversionData.get("install_time") + "\n";
            String click_time = "Click Time(GMT): " + conversionData.get("click_time") + "\n";
            String is_first_launch = "Is First Launch: " + conversionData.get("is_first_launch") + "\n";

            InstallConversionData += install_type +
                    media_source + install_time + click_time + is_first_launch;
            sessionCount++;
        }
    }
}
