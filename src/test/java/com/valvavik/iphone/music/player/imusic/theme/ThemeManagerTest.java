/*
 * Robolectric test under the app's own application class. Choosing the black theme in the reload
 * dialog restarts the screen; the theme manager, loaded with the library config, then colours
 * text, plain views and layouts, and tints icons. tearDown clears the instance fields of the
 * MusicLibrary and AppSettings singletons by reflection, so a later test builds them again from
 * its own application.
 */
package com.valvavik.iphone.music.player.imusic.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.ads.MusicRepository;
import com.valvavik.iphone.music.player.imusic.dialog.CustomDialogReload;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = iMusicApplication.class)
public class ThemeManagerTest {

    @After
    public void tearDown() throws Exception {
        // getDeclaredField throws NoSuchFieldException if either class has no field named
        // instance, failing the teardown.
        for (Class<?> type : new Class<?>[]{MusicLibrary.class, AppSettings.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Applying the black theme restarts the screen, whose theme load then colours each kind of view. */
    @Test
    public void appliedThemeReachesTheViewsAfterTheRestart() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomDialogReload reload = new CustomDialogReload(activity, "theme_black");
        reload.show();
        reload.findViewById(R.id.dialog_menu_first).performClick();
        // The restart starts an activity of the same class and finishes the current one.
        assertEquals(FragmentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        ThemeManager theme = ThemeManager.getInstance();
        // The theme name read back below comes from this loaded config, so the choice made in the
        // dialog must have been stored where getLibraryConfig reads it.
        theme.setConfig(new MusicRepository(iMusicApplication.getInstance().getAdManager()).getLibraryConfig(activity));
        TextView title = new TextView(activity);
        View line = new View(activity);
        LinearLayout screen = new LinearLayout(activity);
        ImageView icon = new ImageView(activity);
        // Each kind of view gets its own treatment: a text colour for a TextView, one background
        // colour for a plain View and another for a LinearLayout.
        theme.applyViewTheme(title);
        theme.applyViewTheme(line);
        theme.applyViewTheme(screen);
        theme.tintImage(icon, R.drawable.ic_player_play);

        assertEquals("theme_black", theme.getThemeName());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(0xFF696969, ((ColorDrawable) line.getBackground()).getColor());
        assertEquals(0xFF0D0D0D, ((ColorDrawable) screen.getBackground()).getColor());
        // The icon gets the accent colour as an SRC_IN filter, which keeps the drawable's shape
        // and replaces its colours.
        assertEquals(new PorterDuffColorFilter(0xFF04D3A8, PorterDuff.Mode.SRC_IN), icon.getDrawable().getColorFilter());
    }
}
