/*
 * Walks one flow through the main screen against the stub catalogue. The first page lists three
 * names, and a search for HARBOR narrows the list to two. Clicking row 1 of that result then
 * starts ActivityAnimeDetails with that anime's id.
 */
package com.obtera.guide_mangafr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityMainTest extends StubServerTest {

    @Test
    public void listsSearchesAndOpensDetails() throws Exception {
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        ListView list = (ListView) main.findViewById(R.id.list);
        await(() -> list.getCount() == 3);
        assertEquals("Silent Blade", list.getItemAtPosition(1));

        EditText search = (EditText) main.findViewById(R.id.et_search);
        search.setText("HARBOR");
        // Fires the IME search action directly, the only editor action ActivityMain responds to.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getCount() == 2);
        assertEquals("Harbor Lights", list.getItemAtPosition(1));

        // ActivityMain takes the id from animes, so getting id 3 shows the search results replaced
        // the first page rather than being appended.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityAnimeDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra(ActivityAnimeDetails.EXTRA_OBJECT_ID));
    }

}
