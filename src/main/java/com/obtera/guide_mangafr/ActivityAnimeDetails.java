/*
 * Fetches one anime by the id passed in EXTRA_OBJECT_ID. When the answer arrives, on the main
 * thread, it titles the screen with the anime's name and hands the anime to AdapterAnimeDetails to
 * fill the view pager's tabs. A failed request, or an answer without a body or data, only shows
 * the failed_text toast, and this activity then sets no adapter on the pager.
 */
package com.obtera.guide_mangafr;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.obtera.guide_mangafr.adapter.AdapterAnimeDetails;
import com.obtera.guide_mangafr.connection.API;
import com.obtera.guide_mangafr.connection.RestAdapter;
import com.obtera.guide_mangafr.connection.callbacks.CallbackDetailsAnime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one anime by the id it is given and shows its episodes and information tabs.
 */
public class ActivityAnimeDetails extends AppCompatActivity {

    /**
     * Read back with getStringExtra, so callers must put the id as a String.
     */
    public static final String EXTRA_OBJECT_ID = "key.EXTRA_OBJECT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anime_details);

        API api = RestAdapter.createAPI();
        api.getAnimeDetailsById(getIntent().getStringExtra(EXTRA_OBJECT_ID)).enqueue(new Callback<CallbackDetailsAnime>() {
            @Override
            public void onResponse(Call<CallbackDetailsAnime> call, Response<CallbackDetailsAnime> response) {
                CallbackDetailsAnime resp = response.body();
                // Retrofit gives a null body for non-2xx answers, so server errors take this path
                // as well. The null Throwable passed on is never read by onFailure.
                if (resp == null || resp.data == null) {
                    onFailure(call, null);
                    return;
                }
                setTitle(resp.data.name);
                ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
                viewPager.setAdapter(new AdapterAnimeDetails(getSupportFragmentManager(), resp.data, ActivityAnimeDetails.this));
            }

            @Override
            public void onFailure(Call<CallbackDetailsAnime> call, Throwable t) {
                Toast.makeText(ActivityAnimeDetails.this, R.string.failed_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
