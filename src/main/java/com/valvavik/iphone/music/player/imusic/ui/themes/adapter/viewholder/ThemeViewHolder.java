/*
 * Shows one theme cell: thumbnail, name, price or a Purchased label, star rating with its count,
 * and a tick when the theme is selected. The constructor runs once per holder, fixing the cell
 * height from the screen width and tinting the rating stars; bind then fills the views for each
 * theme the adapter assigns.
 */
package com.valvavik.iphone.music.player.imusic.ui.themes.adapter.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.Theme;

public class ThemeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.search_edit_frame)
    ImageView imageTheme;

    @BindView(R.id.linear)
    ImageView imageTick;

    @BindView(R.id.txt_name_theme)
    TextView txtNameTheme;

    @BindView(R.id.txt_number_rate)
    TextView txtNumberRate;

    @BindView(R.id.txt_price)
    TextView txtPrice;

    public ThemeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        int width = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
        int height;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        int padding = (int) itemView.getResources().getDimension(R.dimen._15sdp);
        // Height is a 9:16 portrait of half the screen width minus padding; a 1080 px screen with
        // 40 px padding gives (540 - 40) * 16 / 9 = 888 px after integer division. Multiplying
        // before dividing keeps precision.
        height = (width / 2 - padding) * 16 / 9;
        layoutParams.height = height;
        itemView.setLayoutParams(layoutParams);
        //Change color ratingBar
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // In a RatingBar's progress drawable, layer 0 is the empty star background and layer 2 the
        // filled part; layer 1, the secondary progress, is left as is.
        stars.getDrawable(0).setColorFilter(Color.parseColor("#B0B0B6"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.rating_star_fill), PorterDuff.Mode.SRC_ATOP);
    }

    @SuppressLint("SetTextI18n")
    public void bind(Theme theme) {
        txtPrice.setText(theme.isPurchased() ? "Purchased" : theme.getPrice());
        // A 0.1 step lets a rating such as 4.9 fill nearly five stars instead of snapping to a
        // coarser step.
        ratingBar.setStepSize(0.1f);
        ratingBar.setRating(theme.getRating());
        txtNumberRate.setText("(" + theme.getRateCount() + ")");
        txtNameTheme.setText(theme.getName());
        // Glide loads the thumbnail from the app assets at themes/<folder name>/thumb_theme.png.
        Glide.with(itemView.getContext()).load("file:///android_asset/themes/" + theme.getFolderName() + "/thumb_theme.png").into(imageTheme);
        imageTick.setVisibility(theme.isSelected() ? View.VISIBLE : View.GONE);
    }
}
