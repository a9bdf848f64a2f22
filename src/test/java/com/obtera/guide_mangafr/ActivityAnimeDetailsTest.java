/*
 * Robolectric tests of the details screen against the stub catalogue. open starts the activity
 * with an id extra and steps the looper until the episodes list exists. That list only appears
 * after the details answer has given the pager its adapter. The tests then check the title, the
 * tab strip's labels, and the synopsis shown on the second tab.
 */
package com.obtera.guide_mangafr;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityAnimeDetailsTest extends StubServerTest {

    static ActivityAnimeDetails open(String id) throws Exception {
        Intent intent = new Intent().putExtra(ActivityAnimeDetails.EXTRA_OBJECT_ID, id);
        ActivityAnimeDetails details = Robolectric.buildActivity(ActivityAnimeDetails.class, intent).setup().get();
        await(() -> details.findViewById(R.id.recyclerViewEpisodes) != null);
        return details;
    }

    @Test
    public void showsNameAndTabTitles() throws Exception {
        ActivityAnimeDetails details = open("1");
        assertEquals("Blue Harbor", details.getTitle().toString());
        // A tab strip's text views are previous, current and next, so on page 0, children 1 and 2
        // hold the first and second tab titles.
        PagerTabStrip strip = (PagerTabStrip) ((ViewPager) details.findViewById(R.id.view_pager)).getChildAt(0);
        assertEquals("Episodes", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals("Informations", ((TextView) strip.getChildAt(2)).getText().toString());
    }

    @Test
    public void informationsTabShowsSynopsis() throws Exception {
        ActivityAnimeDetails details = open("3");
        ((ViewPager) details.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The wait covers the page change and its layout being processed on the looper.
        await(() -> details.findViewById(R.id.synopsis) != null);
        assertEquals("Lighthouse keepers on a stormy coast.", ((TextView) details.findViewById(R.id.synopsis)).getText().toString());
    }

}
