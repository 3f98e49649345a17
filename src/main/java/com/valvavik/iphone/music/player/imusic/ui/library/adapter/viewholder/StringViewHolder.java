/*
 * Shows one ValueHolder value as a tappable text row with a themed divider and reports taps to an
 * ItemClickListener by adapter position.
 */
package com.valvavik.iphone.music.player.imusic.ui.library.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.ValueHolder;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.ui.BaseViewHolder;
import com.valvavik.iphone.music.player.imusic.ui.ItemClickListener;

public class StringViewHolder extends BaseViewHolder<ValueHolder> {
    @BindView(R.id.txtNameLibrary)
    TextView txtNameLibrary;
    @BindView(R.id.spread)
    View viewLine;

    public StringViewHolder(View itemView, final ItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
        // The bound views are used straight after super, so they must already be bound when the
        // base constructor returns. Theming therefore happens once per holder, not on each bind.
        ThemeManager.getInstance().applyTextThemes(ThemeManager.getInstance().getTheme(), new TextView[]{txtNameLibrary});
        ThemeManager.getInstance().applyViewTheme(viewLine);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's position at tap time. It can be
                // RecyclerView.NO_POSITION (-1) while the adapter is updating, and
                // LibraryFragment's switch ignores that value. The listener used here is the one
                // passed in at creation.
                itemClickListener.onItemClick(getAdapterPosition());
            }
        });
    }

    public void bindItem(ValueHolder item) {
        txtNameLibrary.setText(item.getValue());
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, itemView);
    }
}
