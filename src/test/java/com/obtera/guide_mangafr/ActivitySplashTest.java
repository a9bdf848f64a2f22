/*
 * Checks the splash screen against the stub catalogue's version check. With the catalogue's own
 * version, the splash finishes and starts ActivityMain. After the catalogue's version is raised to
 * 1.0.1, a new splash shows a dialog whose note carries a link, and it neither finishes nor starts
 * anything. The second test makes the stub fail, so the splash hides its progress bar and shows an
 * alert with failed_text. Once failures stop, that alert's positive button leads to ActivityMain.
 */
package com.obtera.guide_mangafr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ActivitySplashTest extends StubServerTest {

    @Test
    public void currentVersionOpensMainAndOlderOneShowsTheUpdateNote() throws Exception {
        final ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        await(() -> splash.isFinishing());
        assertEquals(ActivityMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Raising the catalogue's version makes the version the app sends compare lower. The
        // change lasts only for this test, since each test reads the catalogue file anew.
        server.catalog.addProperty("version", "1.0.1");
        final ActivitySplash outdated = Robolectric.setupActivity(ActivitySplash.class);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView note = (TextView) dialog.findViewById(R.id.text);
        assertEquals("A new version is out: download it.", note.getText().toString());
        // The note's text carries spans, and links[0] is its first URLSpan.
        URLSpan[] links = ((Spanned) note.getText()).getSpans(0, note.length(), URLSpan.class);
        assertEquals("https://catalog.example/app", links[0].getURL());
        assertFalse(outdated.isFinishing());
        assertNull(shadowOf(outdated).getNextStartedActivity());
    }

    @Test
    public void serverErrorShowsRetryThatOpensMain() throws Exception {
        // Set before the splash starts, so its first request already gets HTTP 500.
        server.failing = true;
        final ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.failed_text), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        server.failing = false;
        // Failing is cleared first, so whatever request the button leads to is answered. The test
        // only checks that ActivityMain follows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> splash.isFinishing());
        assertEquals(ActivityMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

}
