/*
 * Shows a five-star rating dialog and sends the user on by score: four or five stars open the
 * store listing and save an "isRate" flag, while one to three stars open an email chooser for
 * feedback. rateAppNow shows the dialog at once. rateAppLate counts calls in a static counter and
 * shows the dialog only at set counts until the flag is saved. The star listeners write star and
 * chose, which the submit listener reads, and submit does nothing until a star has been tapped.
 * When exit is true, submitting or pressing back also finishes the host activity.
 */
package com.valvavik.iphone.music.player.imusic.rateapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.valvavik.iphone.music.player.imusic.util.Constant;
import com.valvavik.iphone.music.player.imusic.util.MySharedPreferences;
import com.valvavik.iphone.music.player.imusic.util.Utility;

public class RateApp extends Dialog {

    /**
     * Host activity, used to look up resources by name, start the email chooser and finish when
     * exit is set.
     */
    private Activity mActivity;
    private ImageView imageView1, imageView2, imageView3, imageView4, imageView6, banner;
    /**
     * Score from 1 to 5 set by the last star tapped; it only counts once chose is true, and submit
     * compares it with 3.
     */
    private int star;
    private Button btnSubmit;
    /**
     * Set on the first star tap and never cleared, so submit acts only after at least one tap.
     */
    private boolean chose = false;
    private boolean exit = false;
    private TextView txtStatus;

    /**
     * Dismisses only while the host activity is alive, because dismissing a dialog whose activity
     * window is gone can throw. API 17 and up checks isDestroyed, which older levels lack, so
     * those fall back to isFinishing. The isShowing check avoids a second dismiss.
     */
    public void mDismissDialog(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return;
            }
        } else {
            if (activity.isFinishing()) {
                return;
            }
        }
        if (RateApp.this.isShowing()) {
            RateApp.this.dismiss();
        }
    }

    /**
     * Shows the dialog no matter what the isRate flag and the counter say, and logs the show
     * event.
     */
    public static void rateAppNow(Activity context, Boolean exit) {
        RateApp rate = new RateApp(context, exit);
        rate.show();
        FlurryAgent.logEvent("Show Rate App");
    }

    /**
     * Call counter shared across all rateAppLate calls in the process; it starts from zero again
     * in a new process.
     */
    private static int countShowRate;

    /**
     * Counts each call made while "isRate" is unset. It shows the dialog when the count reaches
     * firstShow and again at nextshow, and after nextshow the count jumps back to firstShow, so
     * the dialog repeats every nextshow minus firstShow calls. Example: firstShow 2 and nextshow 5
     * show on calls 2 and 5, reset the count to 2, then show on calls 8, 11 and so on. Once the
     * flag is set the counter stops moving, and any exception is printed and swallowed.
     */
    public static void rateAppLate(Activity activity, int firstShow, int nextshow, Boolean exit) {
        try {
            // show rate dialog
            if (!MySharedPreferences.getBool(activity, "isRate", false)) {
                Log.d(Constant.TAG, "First & Show Rate: " + firstShow + "  " + nextshow);
                countShowRate++;
                Log.d(Constant.TAG, "Count Show Rate: " + countShowRate);
                if (countShowRate == firstShow) {
                    RateApp rate = new RateApp(activity, exit);
                    rate.show();
                    FlurryAgent.logEvent("Show Rate App");
                }
                if (countShowRate == nextshow) {
                    RateApp rate = new RateApp(activity, exit);
                    rate.show();
                    countShowRate = firstShow;
                    FlurryAgent.logEvent("Show Rate App");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * requestWindowFeature must come before setContentView, which is why it runs first. Views are
     * then bound by resource name through Utility, and the five star listeners and the submit
     * listener are wired.
     */
    public RateApp(final Activity activity, Boolean exit) {
        super(activity);
        mActivity = activity;
        this.exit = exit;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(Utility.getIdLayout(mActivity, "rate_dialog_layout"));
        imageView1 = (ImageView) findViewById(Utility.getIdView(mActivity, "imageview1"));
        imageView2 = (ImageView) findViewById(Utility.getIdView(mActivity, "imageview2"));
        imageView3 = (ImageView) findViewById(Utility.getIdView(mActivity, "imageview3"));
        imageView4 = (ImageView) findViewById(Utility.getIdView(mActivity, "imageview4"));
        // The fifth star is held in imageView6 but bound to the view id "imageview5".
        imageView6 = (ImageView) findViewById(Utility.getIdView(mActivity, "imageview5"));
        banner = (ImageView) findViewById(Utility.getIdView(mActivity, "banner"));
        btnSubmit = (Button) findViewById(Utility.getIdView(mActivity, "btnSubmit"));
        txtStatus = (TextView) findViewById(Utility.getIdView(mActivity, "txtStatus"));
        // Each star listener records its score and shows the pressed drawable on every star up to
        // and including itself and the normal drawable on the rest. It then swaps the banner image
        // and status text to match, so tapping a lower star after a higher one clears the higher
        // ones.
        imageView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                star = 1;
                chose = true;
                imageView1.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                imageView2.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_normal"));
                imageView3.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_normal"));
                imageView4.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_normal"));
                imageView6.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_normal"));
                banner.setImageResource(Utility.getIdDrawable(mActivity, "one_star"));
                txtStatus.setText("Please contact me. Thanks for your reported.");

            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                star = 2;
                chose = true;
                imageView1.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                imageView2.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                imageView3.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_normal"));
                imageView4.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_normal"));
                imageView6.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_normal"));
                banner.setImageResource(Utility.getIdDrawable(mActivity, "two_star"));
                txtStatus.setText("I will always improve the app.");
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                star = 3;
                chose = true;
                imageView1.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                imageView2.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                imageView3.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                imageView4.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_normal"));
                imageView6.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_normal"));
                banner.setImageResource(Utility.getIdDrawable(mActivity, "three_star"));
                txtStatus.setText("Please contact me via email.");
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                star = 4;
                chose = true;
                imageView1.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                imageView2.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                imageView3.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                imageView4.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                imageView6.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_normal"));
                banner.setImageResource(Utility.getIdDrawable(mActivity, "four_star"));
                txtStatus.setText("Great! Thank you.");
            }
        });
        imageView6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                star = 5;
                chose = true;
                imageView1.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                imageView2.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                imageView3.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                imageView4.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                imageView6.setImageResource(Utility.getIdDrawable(mActivity, "ic_stars_pressed"));
                banner.setImageResource(Utility.getIdDrawable(mActivity, "five_star"));
                txtStatus.setText("Thank you so much for your review!");
            }
        });
        // Splits on star > 3. Scores 4 and 5 open the store and set "isRate", so rateAppLate stops
        // counting. Scores 1 to 3 open an email chooser addressed to Constant.MAIL without setting
        // the flag, so the prompt can come back. Both paths dismiss through mDismissDialog before
        // finishing the activity when exit is set.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chose) {
                    if (star > 3) {
                        Utility.gotoMarket(getContext(), getContext().getPackageName());
                        MySharedPreferences.setBool(getContext(), "isRate", true);
                        // Logged for both four and five stars.
                        FlurryAgent.logEvent("Rate 5 star");
                        mDismissDialog(activity);
                        if (exit)
                            mActivity.finish();
                    } else {
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", Constant.MAIL, null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + Constant.APP_NAME);
                        mActivity.startActivity(Intent.createChooser(emailIntent, ""));
                        // Logged for any score from one to three.
                        FlurryAgent.logEvent("Rate 1 star");
                        mDismissDialog(activity);
                        if (exit)
                            mActivity.finish();
                    }
                } else {
                    // No star chosen yet, so the dialog stays open.
                    Toast.makeText(activity, "Please select star rating!", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Back closes the dialog without a rating, leaving "isRate" unset, and finishes the host
     * activity when exit is set.
     */
    @Override
    public void onBackPressed() {
        RateApp.this.dismiss();
        if (exit)
            mActivity.finish();
    }
}
