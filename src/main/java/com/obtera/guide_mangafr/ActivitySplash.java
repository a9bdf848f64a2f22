/*
 * Runs a single version check at startup by sending the app_version string resource to the server,
 * and decides from the reply whether to move on to the main screen. The progress bar stays visible
 * until the first reply or failure arrives. Every later attempt reuses the same anonymous
 * callback, so retries go through the same onResponse and onFailure logic as the first request.
 */
package com.obtera.guide_mangafr;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtera.guide_mangafr.connection.API;
import com.obtera.guide_mangafr.connection.RestAdapter;
import com.obtera.guide_mangafr.connection.callbacks.CallbackDevice;
import com.obtera.guide_mangafr.connection.callbacks.CallbackInfo;
import com.obtera.guide_mangafr.data.SharedPref;
import com.obtera.guide_mangafr.utils.NetworkCheck;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash screen that asks the server whether this app version may run. It then either opens
 * ActivityMain or stays with an update dialog; a failed check offers a retry.
 */
public class ActivitySplash extends AppCompatActivity {

    private Call<CallbackDevice> callbackCall = null;

    private SharedPref sharedpref;
    private ProgressBar progressBar;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        sharedpref = new SharedPref(ActivitySplash.this);

        API api = RestAdapter.createAPI();

        Call<CallbackInfo> callbackCall = api.getInfo(getString(R.string.app_version));
        callbackCall.enqueue(new Callback<CallbackInfo>() {
            @Override
            public void onResponse(Call<CallbackInfo> call, Response<CallbackInfo> response) {
                CallbackInfo resp = response.body();
                // The bar is hidden before branching, so it stays hidden whether the update
                // dialog, the main screen or the retry dialog follows.
                progressBar.setVisibility(View.GONE);
                if (resp != null) {
                    if (resp.status != true) {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.dialog_update, null);
                        TextView text = (TextView) view.findViewById(R.id.text);
                        // Html.fromHtml renders the server's note as styled text, and
                        // LinkMovementMethod makes any links in it tappable inside the dialog.
                        text.setMovementMethod(LinkMovementMethod.getInstance());
                        text.setText(Html.fromHtml(resp.note));
                        // The dialog has only a title, an icon and the note, with no buttons, so
                        // nothing here leads on to ActivityMain.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivitySplash.this).setTitle(R.string.update).setView(view).setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.show();
                    } else {
                        // finish() only schedules the splash to close, so the startActivity below
                        // still runs, and pressing back from ActivityMain does not return here.
                        finish();
                        sharedpref.getUser();
                        Intent i = new Intent(getApplicationContext(), ActivityMain.class);
                        startActivity(i);
                    }
                } else {
                    // Retrofit gives a null body for unsuccessful HTTP responses, so server errors
                    // reach the same retry dialog as network errors; the null throwable is never
                    // read.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(final Call<CallbackInfo> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Retry sends the same request again.
                final Callback<CallbackInfo> callback = this;
                // The message tells a missing connection apart from a failure while connected.
                new AlertDialog.Builder(ActivitySplash.this).setMessage(NetworkCheck.isConnect(ActivitySplash.this) ? R.string.failed_text : R.string.no_internet_text)
                        .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The bar is shown again so the user sees that the retry is in
                                // progress.
                                progressBar.setVisibility(View.VISIBLE);
                                // A Retrofit Call can be executed only once, so the retry enqueues
                                // a copy carrying the same request.
                                call.clone().enqueue(callback);
                            }
                        }).show();
            }
        });
    }


}
