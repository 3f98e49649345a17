// Stand-in for the exit confirmation dialog library that the app uses under the package
// exit.dialog: a small working replacement with the members the app calls.
package exit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks whether to leave the app: the app's icon, a title (left out when empty), the message and
 * two buttons. "Exit" closes the dialog and finishes the activity; "Cancel" only closes the dialog.
 */
public class ExitConfirmDialog extends Dialog {

    public ExitConfirmDialog(final Activity activity, String title, String message, int iconRes) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        content.addView(icon);
        if (title != null && !title.isEmpty()) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(18);
            content.addView(titleView);
        }
        TextView messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setPadding(0, pad, 0, pad);
        content.addView(messageView);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(button("Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        buttons.addView(button("Exit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.finish();
            }
        }));
        content.addView(buttons);
        setContentView(content);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public boolean isOpen() {
        return isShowing();
    }
}
