package com.facebook.ads;

/** Stand-in for Facebook Audience Network: banner sizes (height in dp). */
public enum AdSize {
    BANNER_HEIGHT_50, BANNER_HEIGHT_90
}
