/*
 * Robolectric checks of image and display helpers: artwork loading that falls back to a
 * placeholder resource and sets the view's description, a font loader that caches typefaces by
 * file name and throws for a missing file, and the status-bar builder setting and clearing the
 * light-status-bar flag.
 */
package com.valvavik.iphone.music.player.imusic.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.image.font.FontLoader;
import com.valvavik.iphone.music.player.imusic.utils.StatusBarBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void missingArtworkShowsThePlaceholder() {
        ImageView view = new ImageView(context);
        ImageLoader.loadArtwork(context, null, "Artist", view, R.drawable.ic_player_pause);
        // Idles the main looper so anything the loader posts there has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // getCreatedFromResId ties the shown drawable to the placeholder resource id.
        assertEquals(R.drawable.ic_player_pause, shadowOf(view.getDrawable()).getCreatedFromResId());
        assertEquals("Artist", view.getContentDescription());
    }

    @Test
    public void fontLoadsByNameOnce() {
        assertNotNull(FontLoader.getTypeface(context, "ios_11_medium.ttf"));
        // assertSame proves that a repeated lookup returns the cached instance rather than a newly
        // loaded one.
        assertSame(FontLoader.getTypeface(context, "ios_11_medium.ttf"), FontLoader.getTypeface(context, "ios_11_medium.ttf"));
    }

    @Test(expected = RuntimeException.class)
    public void fontThatIsNotShippedFails() {
        FontLoader.getTypeface(context, "missing.ttf");
    }

    @Test
    public void lightStatusBarIsSetAndCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        StatusBarBuilder.with(activity).setEnabled(true).setLightStatusBar(true).apply();
        // Masking with the flag isolates its bit, since other system UI flags may also be set.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // After a second builder clears only the light flag, LAYOUT_FULLSCREEN is still set, as
        // the last check shows.
        StatusBarBuilder.from(activity).setLightStatusBar(false).apply();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
