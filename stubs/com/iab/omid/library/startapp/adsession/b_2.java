package com.iab.omid.library.startapp.adsession;

import com.iab.omid.library.startapp.publisher.AdSessionStatePublisher;

/** Stand-in for the Open Measurement SDK's ad session (StartApp build). */
public class b_2 {
    private final AdSessionStatePublisher publisher;

    public b_2(AdSessionStatePublisher publisher) {
        this.publisher = publisher;
    }

    public AdSessionStatePublisher f() {
        return publisher;
    }
}
