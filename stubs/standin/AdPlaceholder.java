package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in helper shared by the ad network stand-ins (Google Mobile Ads, Facebook Audience
 * Network, StartApp): an ad is a plain placeholder, a solid shape with the word "Ad" and the
 * network and placement it stands for. No network is used.
 */
public final class AdPlaceholder {
    public static final int ADMOB = 0xFF2E7D32, FAN = 0xFF1565C0, STARTAPP = 0xFFEF6C00;

    private AdPlaceholder() {
    }

    /** A banner-sized solid strip. */
    public static TextView banner(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
        return view;
    }

    /** A full-screen ad over the activity; onClosed runs when it is dismissed (Close or Back). */
    public static FullScreen fullScreen(Activity activity, String label, int color, Runnable onClosed) {
        FullScreen ad = new FullScreen(activity, label, color, onClosed);
        ad.show();
        return ad;
    }

    public static final class FullScreen extends Dialog {
        public final TextView label;

        FullScreen(Activity activity, String text, int color, final Runnable onClosed) {
            super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            FrameLayout root = new FrameLayout(activity);
            root.setBackgroundColor(color);
            TextView ad = new TextView(activity);
            ad.setText("Ad");
            ad.setTextSize(64);
            ad.setTextColor(Color.WHITE);
            root.addView(ad, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            label = new TextView(activity);
            label.setText(text);
            label.setTextColor(Color.WHITE);
            label.setPadding(0, 0, 0, 48);
            root.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            TextView close = new TextView(activity);
            close.setText("Close");
            close.setTextColor(Color.WHITE);
            close.setPadding(32, 32, 32, 32);
            close.setOnClickListener(v -> dismiss());
            root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            setContentView(root);
            setOnDismissListener(d -> {
                if (onClosed != null) {
                    onClosed.run();
                }
            });
        }
    }
}
