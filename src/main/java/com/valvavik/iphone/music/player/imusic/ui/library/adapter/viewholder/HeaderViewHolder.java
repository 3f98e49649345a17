/*
 * Binds a HeaderItem to a header row. It sets the text and a pixel text size taken from the item,
 * applies the current theme to the text and to a second view, and shows or hides that second view
 * for each item.
 */
package com.valvavik.iphone.music.player.imusic.ui.library.adapter.viewholder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.HeaderItem;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.ui.BaseViewHolder;

public class HeaderViewHolder extends BaseViewHolder<HeaderItem> {

    @BindView(R.id.txtHeader)
    TextView txtHeader;
    @BindView(R.id.view)
    View view;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    public void bindHeader(HeaderItem item) {
        txtHeader.setText(item.getText());
        // COMPLEX_UNIT_PX makes getTextSize a raw pixel count, so a value of 48 gives 48 pixels on
        // every screen density.
        txtHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTextSize());
        ThemeManager.getInstance().applyTextTheme(txtHeader);
        ThemeManager.getInstance().applyViewTheme(view);
        // GONE is used rather than INVISIBLE, so a hidden view takes no space in the row. Both
        // branches are needed because holders are reused between headers.
        if (item.isVisible()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, itemView);
    }
}
