package com.valvavik.iphone.music.player.imusic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valvavik.iphone.music.player.imusic.R;

/**
 * A bottom menu (R.layout.dialog_menu): a header line, up to four actions, then Cancel. Any tap
 * closes it; a tap on an action then calls onItem with that action's place (0 to 3).
 */
abstract class MenuDialog extends Dialog implements View.OnClickListener {

    private static final int[] ITEMS = {R.id.dialog_menu_first, R.id.dialog_menu_second,
            R.id.dialog_menu_third, R.id.dialog_menu_fourth};

    MenuDialog(Context context, CharSequence header, int... items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_menu);
        bind(getWindow().getDecorView(), this, header, items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** items: the text of each action in turn, 0 for a row that is not shown. */
    static void bind(View root, View.OnClickListener listener, CharSequence header, int... items) {
        TextView headerView = root.findViewById(R.id.dialog_menu_header);
        headerView.setText(header);
        headerView.setVisibility(header == null ? View.GONE : View.VISIBLE);
        for (int i = 0; i < ITEMS.length; i++) {
            TextView item = root.findViewById(ITEMS[i]);
            if (i < items.length && items[i] != 0) {
                item.setText(items[i]);
                item.setOnClickListener(listener);
            } else {
                item.setVisibility(View.GONE);
            }
        }
        root.findViewById(R.id.dialog_menu_cancel).setOnClickListener(listener);
        root.findViewById(R.id.dialog_menu_root).setOnClickListener(listener);
    }

    /** The action's place, or -1 for Cancel and the space around the menu. */
    static int indexOf(View view) {
        for (int i = 0; i < ITEMS.length; i++) {
            if (ITEMS[i] == view.getId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        int index = indexOf(view);
        if (index >= 0) {
            onItem(index);
        }
    }

    abstract void onItem(int index);
}
