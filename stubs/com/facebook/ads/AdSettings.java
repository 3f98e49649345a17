package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for Facebook Audience Network: the test devices that get test ads. */
public final class AdSettings {
    private static final Set<String> TEST_DEVICES = new LinkedHashSet<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        TEST_DEVICES.add(deviceIdHash);
    }
}
