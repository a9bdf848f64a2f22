/*
 * Tests the episodes tab against the stub catalogue, which serves 24 episodes per page. Anime 1
 * first shows 24, and scrolling to the last row brings the count to 30; anime 2's list ends up
 * hidden. Clicking the first episode opens a dialog of its links: a link row starts an ACTION_VIEW
 * intent for its URL, and the close image dismisses the dialog. The failure test switches the
 * stub's failing flag and the shadow network to check the failed layout, its two messages, and
 * retries for both the first and a later page.
 */
package com.obtera.guide_mangafr;

import static com.obtera.guide_mangafr.ActivityAnimeDetailsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FragmentEpisodesTest extends StubServerTest {

    /**
     * The adapter count includes the loading row while a page is pending, so shown should be a
     * count reached without a footer.
     */
    private static RecyclerView episodes(ActivityAnimeDetails details, int shown) throws Exception {
        RecyclerView list = (RecyclerView) details.findViewById(R.id.recyclerViewEpisodes);
        await(() -> list.getAdapter().getItemCount() == shown);
        return list;
    }

    @Test
    public void loadsPagesOnScrollAndHidesAnEmptyList() throws Exception {
        RecyclerView list = episodes(open("1"), 24);
        list.scrollToPosition(23);
        // 30 is the first 24 plus the second page, with the loading row already removed.
        await(() -> list.getAdapter().getItemCount() == 30);
        assertEquals(View.VISIBLE, list.getVisibility());

        RecyclerView empty = (RecyclerView) open("2").findViewById(R.id.recyclerViewEpisodes);
        await(() -> empty.getVisibility() == View.GONE);
    }

    @Test
    public void episodeOpensLinksDialog() throws Exception {
        ActivityAnimeDetails details = open("1");
        episodes(details, 24).findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView links = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        await(() -> links.getChildCount() == 2);
        assertEquals("StreamB", ((TextView) links.getChildAt(1).findViewById(R.id.provider)).getText().toString());

        links.getChildAt(1).performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://streamb.example/ep1", view.getDataString());

        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failureShowsMessageAndRetryLoadsTheFailedPage() throws Exception {
        ActivityAnimeDetails details = open("1");
        server.failing = true; // before the tab's first request, which waits Constant.DELAY_TIME
        TextView message = (TextView) details.findViewById(R.id.failed_message);
        View failed = details.findViewById(R.id.lyt_failed);
        await(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(details.getString(R.string.failed_text), message.getText().toString());

        // A null active network makes NetworkCheck.isConnect report false; the retry is then
        // expected to show no_internet_text.
        shadowOf((ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        details.findViewById(R.id.failed_retry).performClick();
        await(() -> message.getText().toString().equals(details.getString(R.string.no_internet_text)));

        server.failing = false;
        details.findViewById(R.id.failed_retry).performClick();
        RecyclerView list = episodes(details, 24);
        assertEquals(View.GONE, failed.getVisibility());

        // Fails a later page. The retry must load that page, so the count goes from 24 to 30
        // without repeating the first page.
        server.failing = true;
        list.scrollToPosition(23);
        await(() -> failed.getVisibility() == View.VISIBLE);
        server.failing = false;
        details.findViewById(R.id.failed_retry).performClick();
        episodes(details, 30);
        assertEquals(View.GONE, failed.getVisibility());
    }

}
