/*
 * start follows the splash to whichever activity it launches and rebuilds that activity from the
 * launch intent. It then runs 100 steps, about one second on both clocks, so the screen's requests
 * can answer. Finally it walks the decor view, printing each shown TextView that has text.
 */
package com.obtera.guide_mangafr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app from ActivitySplash against the stub catalogue server and prints the screen that
 * follows. Left out of the test run; README's start command runs it.
 */
public class AppLauncher extends StubServerTest {

    @Test
    public void start() throws Exception {
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The screen class comes from the intent's component, so the launcher works for any
        // activity the splash starts.
        Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Robolectric only records started activities, so the screen is created here with the same
        // intent.
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        for (int i = 0; i < 100; i++) {
            step();
        }
        System.out.println("Screen: " + screenClass.getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden and gone views
        // are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

}
