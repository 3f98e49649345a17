package com.iab.omid.library.startapp.publisher;

import android.widget.TextView;

/**
 * Stand-in for the Open Measurement SDK's session state publisher (StartApp build): where the SDK
 * tells the ad's creative whether it is foregrounded, this writes it on the placeholder's line.
 */
public class AdSessionStatePublisher {
    private final TextView creative;
    private final CharSequence name;

    public AdSessionStatePublisher(TextView creative) {
        this.creative = creative;
        this.name = creative.getText();
    }

    public void a(boolean foregrounded) {
        creative.setText(name + " · " + (foregrounded ? "foregrounded" : "backgrounded"));
    }
}
