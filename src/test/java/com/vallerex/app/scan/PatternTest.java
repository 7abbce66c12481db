/*
 * Exercises PatternSetActivity from both of its entries: ActMainSS at first start (Set with skip)
 * and when locked (Open), and SettindActivity when the lock is switched on. A helper turns node
 * numbers into touch events on the Lock9View. Stored patterns are checked as list text in
 * MyPreferences, for example "[1, 2, 3, 6]".
 */
package com.vallerex.app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.takwolf.android.lock9.Lock9View;
import com.vallerex.app.scan.activity.ActMainSS;
import com.vallerex.app.scan.activity.PatternSetActivity;
import com.vallerex.app.scan.activity.SettindActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PatternTest extends AppTest {

    /**
     * This is the same preferences file that ActMainSS checks; Robolectric gives each test fresh
     * app state, so every test starts with it empty.
     */
    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

    /** Drags a finger over the given nodes (1 to 9, row by row) and lifts it. */
    private static void draw(PatternSetActivity activity, int... nodes) {
        Lock9View view = activity.findViewById(R.id.lock_9_view);
        // Nodes sit in a centred square of side min(width, height) split into three cells. In a
        // 300 by 600 view the cell is 100, so node 6 lands at x = 0 + 100 × 2.5 = 250 and y = 150
        // + 100 × 1.5 = 300.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f, x = 0, y = 0;
        for (int i = 0; i < nodes.length; i++) {
            x = (view.getWidth() - 3 * cell) / 2 + cell * ((nodes[i] - 1) % 3 + 0.5f);
            y = (view.getHeight() - 3 * cell) / 2 + cell * ((nodes[i] - 1) / 3 + 0.5f);
            // The first node presses down and the rest are moves, so one drag links them all; x
            // and y keep the last node's position for the ACTION_UP below.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void firstStartOffersSetOrSkip() {
        ActMainSS gate = start(ActMainSS.class, new Intent());
        // The gate finishes because neither Pattern nor IsSkip is stored yet.
        assertTrue(gate.isFinishing());
        PatternSetActivity pattern = follow(gate, PatternSetActivity.class);
        View skip = pattern.findViewById(R.id.txtskip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertTrue(preferences.getBoolean("IsSkip", false));
        // With IsSkip now stored, the next ActMainSS stays open and shows home.
        assertFalse(follow(pattern, ActMainSS.class).isFinishing());
    }

    @Test
    public void firstStartPatternOpensHome() {
        PatternSetActivity pattern = follow(start(ActMainSS.class, new Intent()), PatternSetActivity.class);
        // Drawing the same nodes twice confirms the pattern and stores it.
        draw(pattern, 1, 2, 3, 6);
        draw(pattern, 1, 2, 3, 6);
        assertEquals("[1, 2, 3, 6]", preferences.getString("Pattern", null));
        assertFalse(follow(pattern, ActMainSS.class).isFinishing());
    }

    @Test
    public void lockedHomeOpensOnlyForTheStoredPattern() {
        preferences.edit().putString("Pattern", "[1, 5, 9]").putBoolean("IsPassword", true).commit();
        PatternSetActivity pattern = follow(start(ActMainSS.class, new Intent()), PatternSetActivity.class);
        // In Open mode the skip link is hidden, so the lock cannot be bypassed from this screen.
        assertEquals(View.GONE, pattern.findViewById(R.id.txtskip).getVisibility());
        // The same nodes in reverse order do not match, so the order of nodes counts.
        draw(pattern, 9, 5, 1);
        assertEquals("Pattern did not match - Try again", ShadowToast.getTextOfLatestToast());
        assertNull(next(pattern));
        draw(pattern, 1, 5, 9);
        ActMainSS home = follow(pattern, ActMainSS.class);
        assertFalse(home.isFinishing());
    }

    @Test
    public void settingsSetPatternTwiceAndSwitchLock() {
        preferences.edit().putBoolean("IsSkip", true).commit();
        SettindActivity settings = start(SettindActivity.class, new Intent());
        settings.findViewById(R.id.laychangepwd).performClick();
        // Without a stored pattern, change-password only shows a toast and starts nothing.
        assertEquals("Please set Password First", ShadowToast.getTextOfLatestToast());
        // Switching the lock on with no pattern opens the set screen.
        settings.findViewById(R.id.laypwd).performClick();
        PatternSetActivity pattern = follow(settings, PatternSetActivity.class);
        TextView prompt = pattern.findViewById(R.id.textView);

        draw(pattern, 1, 2, 3);
        assertEquals("Re-Draw Pattern", prompt.getText().toString());
        // A second draw that differs resets the screen to the first prompt and stores nothing.
        draw(pattern, 1, 2, 4);
        assertEquals("Both Pattern did not match - Try again", ShadowToast.getTextOfLatestToast());
        assertEquals("Draw Pattern", prompt.getText().toString());
        assertNull(preferences.getString("Pattern", null));

        draw(pattern, 4, 5, 6);
        draw(pattern, 4, 5, 6);
        assertEquals("[4, 5, 6]", preferences.getString("Pattern", null));
        assertTrue(preferences.getBoolean("IsPassword", false));
        // Coming from settings, the set screen finishes without starting home, which leaves
        // settings on top.
        assertTrue(pattern.isFinishing());
        assertNull(next(pattern));

        // Now that a pattern is stored, the same switch turns the lock off instead of opening the
        // set screen.
        settings.findViewById(R.id.laypwd).performClick();
        assertFalse(preferences.getBoolean("IsPassword", true));
    }
}
