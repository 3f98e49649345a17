/*
 * Robolectric tests of the app's custom widgets, each driven by synthetic single-finger touches or
 * scrolls on views of known size: the letter side bar, a RecyclerView with sticky section headers,
 * a swipe-to-close fragment layout, a rotary knob and a vertical seek bar. sized measures a view
 * with exact specs and lays it out at the origin, so touch coordinates line up with known pixels
 * without a window. Listeners append what they receive to local lists, and each test compares the
 * whole list, so extra or missing reports both fail.
 */
package com.valvavik.iphone.music.player.imusic.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.widget.stickyheaders.SectionedAdapter;
import com.valvavik.iphone.music.player.imusic.widget.stickyheaders.StickyHeaderLayoutManager;
import com.valvavik.iphone.music.player.imusic.widget.swipeback.SwipeBackLayout;
import com.valvavik.iphone.music.player.imusic.widget.swipeback.core.SwipeBackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static <T extends View> T sized(T view, int w, int h) {
        // EXACTLY specs force the given size, and laying out at 0,0 makes view coordinates equal
        // the numbers passed to touch.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; the event is recycled after dispatch, so
        // it must not be kept.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theSideBarReportsEachLetterTouched() {
        final List<String> letters = new ArrayList<>();
        SideBar bar = sized(new SideBar(activity, null), 30, 270);
        bar.setOnTouchingLetterChangedListener(new SideBar.SideBarListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                letters.add(letter);
            }
        });
        touch(bar, MotionEvent.ACTION_DOWN, 15, 5);
        touch(bar, MotionEvent.ACTION_MOVE, 15, 15);
        // y 17 stays in the same letter band as y 15, so no second B is reported; the listener
        // hears only changes.
        touch(bar, MotionEvent.ACTION_MOVE, 15, 17);
        // Near the bottom of the 270 px bar, the last entry, #, is reported.
        touch(bar, MotionEvent.ACTION_MOVE, 15, 265);
        assertEquals(Arrays.asList("A", "B", "#"), letters);
    }

    /** Three sections, each a 30 px header and five 50 px rows. */
    private static class Sections extends SectionedAdapter {
        private static View row(ViewGroup parent, int height) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return view;
        }

        /**
         * Three sections of one header and five rows give 18 adapter positions, each section
         * spanning 30 + 5 × 50 = 280 px.
         */
        @Override public int getSectionCount() { return 3; }
        @Override public int getItemCountInSection(int section) { return 5; }
        @Override public boolean hasHeader(int section) { return true; }
        @Override public boolean hasFooter(int section) { return false; }
        @Override public SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) { return new SectionHeaderHolder(row(parent, 30)); }
        @Override public SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) { return new SectionItemHolder(row(parent, 50)); }
        @Override public void bindSectionHeader(SectionHeaderHolder holder, int section, int headerType) { ((TextView) holder.itemView).setText("S" + section); }
        @Override public void bindSongItem(SectionItemHolder holder, int section, int itemIndex, int itemType) { }
    }

    @Test
    public void aSectionHeaderStaysOnTopWhileItsRowsScrollUntilTheNextPushesItOut() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StickyHeaderLayoutManager());
        SectionedAdapter adapter = new Sections();
        list.setAdapter(adapter);
        // A 400 × 300 list shows just over one 280 px section.
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 300));
        shadowOf(Looper.getMainLooper()).idle();
        // Section 1's header follows section 0's header and its five rows: 1 + 5 = 6.
        assertEquals(6, adapter.getSectionHeaderPosition(1));

        list.scrollBy(0, 100);
        // After 100 px of scrolling, section 0's header would sit at −100 but stays at 0, and as
        // the last child it draws over the rows.
        View header0 = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(0, header0.getTop());
        assertSame(header0, list.getChildAt(list.getChildCount() - 1));

        // Section 1's header reaches 15 px from the top and pushes section 0's up.
        list.scrollBy(0, 165);
        // Section 1's header lies 280 px down, so after 265 px its top is 280 − 265 = 15, and
        // section 0's 30 px header is pushed to 15 − 30 = −15.
        assertEquals(-15, list.findViewHolderForAdapterPosition(0).itemView.getTop());
        assertEquals(15, list.findViewHolderForAdapterPosition(6).itemView.getTop());

        list.scrollBy(0, 100);
        // At 365 px, section 0's header has left the list, and section 1's header, naturally at
        // 280 − 365 = −85, is held at 0 and drawn last.
        assertNull(list.findViewHolderForAdapterPosition(0));
        assertEquals(0, list.findViewHolderForAdapterPosition(6).itemView.getTop());
        assertEquals("S1", ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());

        // The side bar's scroll: back to section 0, its header at the top.
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(activity) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START lines up the target's top with the list's top, rather than
                // scrolling only until the target is visible.
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(adapter.getSectionHeaderPosition(0));
        list.getLayoutManager().startSmoothScroll(scroller);
        // Three seconds of looper time lets the smooth scroll run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, list.findViewHolderForAdapterPosition(0).itemView.getTop());
        // Row 1 sits directly under the 30 px header.
        assertEquals(30, list.findViewHolderForAdapterPosition(1).itemView.getTop());
    }

    public static class SwipedFragment extends Fragment {
        /**
         * Each drag delta and each finish flag is recorded in call order for the test to inspect.
         */
        final List<Float> deltas = new ArrayList<>();
        final List<Boolean> finished = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            SwipeBackLayout layout = new SwipeBackLayout(getContext(), null);
            layout.addView(new FrameLayout(getContext()));
            layout.setDirectionMode(4);
            // One method of each pair, as the player and the lyrics dialog implement them.
            layout.setSwipeBackListener(new SwipeBackLayout.SwipeBackListener() {
                @Override
                public void onSwipeDelta(View view, float delta, float progress) {
                    deltas.add(delta);
                }

                @Override
                public void onSwipeFinished(View view, boolean isCompleted) {
                    finished.add(isCompleted);
                }
            });
            return layout;
        }
    }

    @Test
    public void draggingTheContentDownReportsTheDragAndClosesItsFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // The fragment is added into this container by its id.
        container.setId(R.id.center_horizontal);
        host.setContentView(container);
        FragmentManager manager = host.getSupportFragmentManager();
        // Attached before the fragment is added; the last checks show that a completed swipe
        // removes the fragment and pops its back-stack entry.
        SwipeBackHelper.getInstance().attach(manager);
        SwipedFragment fragment = new SwipedFragment();
        manager.beginTransaction().add(R.id.center_horizontal, fragment).addToBackStack(null).commit();
        manager.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        View layout = fragment.getView();
        // The height is read after idling, once layout has run, and sets the drag distances below.
        float h = layout.getHeight();

        touch(layout, MotionEvent.ACTION_DOWN, 100, 10);
        touch(layout, MotionEvent.ACTION_MOVE, 100, 60);
        // Moving from y 10 to 10 + h/2 drags half the height, so the last delta is 0.5, the
        // fraction of the height dragged.
        touch(layout, MotionEvent.ACTION_MOVE, 100, 10 + h / 2);
        assertEquals(0.5f, fragment.deltas.get(fragment.deltas.size() - 1), 0.01f);
        touch(layout, MotionEvent.ACTION_UP, 100, 10 + h / 2);
        // Releasing at half the height completes the swipe; 500 ms of looper time lets the closing
        // run until the delta reaches 1 and one finish with true is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1f, fragment.deltas.get(fragment.deltas.size() - 1), 0.001f);
        assertEquals(Arrays.asList(true), fragment.finished);
        assertFalse(fragment.isAdded());
        assertEquals(0, manager.getBackStackEntryCount());
    }

    @Test
    public void theKnobReportsTheStepTurnedToAndIgnoresTheGapAtTheBottom() {
        final List<Integer> steps = new ArrayList<>();
        AnalogController knob = sized(new AnalogController(activity, null), 200, 240);
        knob.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                steps.add(progress);
            }
        });
        // The expected steps assume this centre: half of what is left of the 240 px height after
        // 26 scaled-density units.
        float cy = (240 - 26 * activity.getResources().getDisplayMetrics().scaledDensity) / 2;
        touch(knob, MotionEvent.ACTION_DOWN, 100, cy - 50);
        touch(knob, MotionEvent.ACTION_MOVE, 100, cy + 80);
        touch(knob, MotionEvent.ACTION_MOVE, 180, cy);
        // Three touches give two reports; the point straight below the centre lies in the gap and
        // is expected to add none.
        assertEquals(Arrays.asList(10, 16), steps);
    }

    @Test
    public void aBandBarTakesItsLevelFromTheFingersHeight() {
        final List<Integer> levels = new ArrayList<>();
        VerticalSeekBar bar = new VerticalSeekBar(activity, null);
        bar.setMax(3000);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { levels.add(progress); }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        sized(bar, 40, 300);
        touch(bar, MotionEvent.ACTION_DOWN, 20, 75);
        touch(bar, MotionEvent.ACTION_UP, 20, 75);
        // With a max of 3000 on a 300 px bar, a finger at y 75 gives 3000 × (300 − 75) / 300 =
        // 2250, so the top is the maximum; down and up at the same place report it once.
        assertEquals(Arrays.asList(2250), levels);
        bar.setEnabled(false);
        touch(bar, MotionEvent.ACTION_DOWN, 20, 300);
        // A disabled bar ignores the touch at the bottom, which would otherwise give 0, and keeps
        // 2250.
        assertEquals(2250, bar.getProgress());
    }
}
