/*
 * Listens for a spoken place name as soon as the screen opens and runs a location search with the
 * best match. The inner listener sets mIslistening to true when the recognizer reports it is
 * ready, and back to false after an error or a result, updating the status text each time. The mic
 * button restarts listening only while that flag is false. Each result is logged as a "search"
 * event with the term and whether anything was found. A hit closes the screen, while a miss shows
 * a toast and leaves it open for another try.
 */
package com.vallenix.aceparking.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.LocationSearch;
import com.vallenix.aceparking.singleton.dataSingleton;

import java.util.ArrayList;

public class AudioActivity extends BaseActivity {
    private static final String LOG_TAG = AudioActivity.class.getCanonicalName();

    private SpeechRecognizer mSpeechRecognizer;
    private Intent mSpeechRecognizerIntent;
    boolean mIslistening;

    private final LocationSearch locationSearch = new LocationSearch();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);

        // The permission request is asynchronous, so listening below is started without waiting
        // for the user's answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);

        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form language model suits arbitrary phrases such as street or place names,
        // rather than short commands.
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                getPackageName());

        SpeechRecognitionListener listener = new SpeechRecognitionListener();
        mSpeechRecognizer.setRecognitionListener(listener);


        ((TextView)findViewById(R.id.status)).setText("");

        findViewById(R.id.close).setOnClickListener(view -> finish());
        // The flag is owned by the listener callbacks, so a tap while a session is active is
        // ignored instead of restarting recognition.
        findViewById(R.id.mic).setOnClickListener(view -> {
            if (!mIslistening)
                mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
        });


        // Listening starts right away when the screen opens, so the user does not have to tap the
        // mic first.
        if (!mIslistening)
            mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSpeechRecognizer != null) {
            // Releases the recognizer's connection to the speech service; the null check covers a
            // destroy before onCreate assigned it.
            mSpeechRecognizer.destroy();
        }
    }

    protected class SpeechRecognitionListener implements RecognitionListener {
        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(int error) {
            // Any recognition error, such as no speech heard, clears the flag so the mic button
            // can start a new session.
            mIslistening = false;
            ((TextView)findViewById(R.id.status)).setText(R.string.audio_ready);
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            // The flag turns true only here, when the recognizer is ready, not when startListening
            // is called.
            mIslistening = true;
            ((TextView)findViewById(R.id.status)).setText(R.string.audio_listening);
        }

        @Override
        public void onResults(Bundle results) {
            // The recognizer returns its candidate transcriptions in decreasing order of
            // confidence, so the first one is used as the search term.
            ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

            Bundle bundle = new Bundle();
            bundle.putString("SEARCH_TYPE", "location_voice");

            // This stays false when there are no matches, so an empty recognition is logged and
            // reported as an empty search.
            boolean hasSearchResult = false;
            if (matches != null && matches.size() > 0) {
                Log.w(LOG_TAG, matches.toString());
                String term = matches.get(0);
                bundle.putString("search_term", term);
                hasSearchResult = locationSearch.search(AudioActivity.this, term);
            }

            mIslistening = false;
            ((TextView)findViewById(R.id.status)).setText(R.string.audio_ready);

            // For example, a spoken "Main Street" with no match shows the toast, keeps the screen
            // open and logs SEARCH_RESULTS_EMPTY as true.
            if (! hasSearchResult) {
                bundle.putBoolean("SEARCH_RESULTS_EMPTY", true);
                Toast.makeText(AudioActivity.this, "No results found", Toast.LENGTH_SHORT).show();
            } else {
                bundle.putBoolean("SEARCH_RESULTS_EMPTY", false);
                finish();
            }

            // The event is logged even after finish(), because finish() only schedules the close
            // and this method runs to the end.
            dataSingleton.getInstance().logEvent("search", bundle);
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }
    }
}
