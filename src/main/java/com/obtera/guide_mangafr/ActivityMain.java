/*
 * Fills a plain list with anime names, first from page 1 of the catalogue
 * (Constant.ANIME_PER_REQUEST items). Later, each time the search field fires its IME search
 * action, the list is refilled from a search capped at Constant.MAX_SEARCH_RESULT. Both requests
 * go through requestAnimes, which swaps in the new animes list and rebuilds the adapter from it,
 * so list rows and animes share indexes. A click at row n therefore opens ActivityAnimeDetails
 * with the id of animes[n]. Responses arrive on the main thread, and whichever arrives last
 * decides what is shown.
 */
package com.obtera.guide_mangafr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtera.guide_mangafr.connection.API;
import com.obtera.guide_mangafr.connection.RestAdapter;
import com.obtera.guide_mangafr.connection.callbacks.CallbackListAnime;
import com.obtera.guide_mangafr.data.Constant;
import com.obtera.guide_mangafr.model.Anime;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the catalogue's first page of animes by name; the search field's action lists the matches.
 */
public class ActivityMain extends AppCompatActivity {

    /**
     * Must stay in the same order as the adapter's names, because clicks map row positions through
     * it. Each response replaces it whole; nothing is appended.
     */
    private List<Anime> animes = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(ActivityMain.this, ActivityAnimeDetails.class);
                // Rows exist only after requestAnimes has set animes, so the position always
                // indexes the list that built the rows.
                i.putExtra(ActivityAnimeDetails.EXTRA_OBJECT_ID, animes.get(position).id);
                startActivity(i);
            }
        });

        final API api = RestAdapter.createAPI();
        final EditText et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for any other action leaves it to the default handling, so only
                // the search key starts a request.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                requestAnimes(api.getSearchAnimes(et_search.getText().toString(), Constant.MAX_SEARCH_RESULT));
                return true;
            }
        });

        // Runs once per onCreate, so recreating the activity requests page 1 again and drops any
        // earlier search.
        requestAnimes(api.getAnimesByPage(1, Constant.ANIME_PER_REQUEST));
    }

    private void requestAnimes(Call<CallbackListAnime> callbackCall) {
        callbackCall.enqueue(new Callback<CallbackListAnime>() {
            @Override
            public void onResponse(Call<CallbackListAnime> call, Response<CallbackListAnime> response) {
                CallbackListAnime resp = response.body();
                // A failed request or a non-2xx answer shows only the toast, and the list keeps
                // its previous rows.
                if (resp == null) {
                    onFailure(call, null);
                    return;
                }
                // Clearing and then adding each name rebuilds the rows in the order of the new
                // list, which keeps positions aligned with animes.
                animes = resp.data;
                adapter.clear();
                for (Anime a : animes) {
                    adapter.add(a.name);
                }
            }

            @Override
            public void onFailure(Call<CallbackListAnime> call, Throwable t) {
                Toast.makeText(ActivityMain.this, R.string.failed_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
