package com.obtera.guide_mangafr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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

        server.catalog.addProperty("version", "1.0.1");
        final ActivitySplash outdated = Robolectric.setupActivity(ActivitySplash.class);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView note = (TextView) dialog.findViewById(R.id.text);
        assertEquals("A new version is out: download it.", note.getText().toString());
        URLSpan[] links = ((Spanned) note.getText()).getSpans(0, note.length(), URLSpan.class);
        assertEquals("https://catalog.example/app", links[0].getURL());
        assertFalse(outdated.isFinishing());
        assertNull(shadowOf(outdated).getNextStartedActivity());
    }

    @Test
    public void serverErrorHidesProgressAndStays() throws Exception {
        server.failing = true;
        final ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        await(() -> splash.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

}
