/*
 * Lets the user enter a location query by typing, picking a recent entry, or going through the
 * voice screen, and hands the query to LocationSearch. A successful search sends a local
 * SEARCH_ACTIVITY_RESPONSE broadcast and closes the screen. An empty result only shows a toast.
 * State is passed back through the shared dataSingleton: the header sets a go-to-user-location
 * action, and onResume reacts to a found-location action, which is how the voice flow returns its
 * result. Every typed or picked search is logged to analytics.
 */
package com.vallenix.aceparking.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.LocationSearch;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {
    /**
     * Action of the local broadcast sent both after a successful search and when onResume sees
     * that a location was found elsewhere.
     */
    public static final String SEARCH_ACTIVITY_RESPONSE = "SEARCH_ACTIVITY_RESPONSE";

    EditText search;
    private final LocationSearch locationSearch = new LocationSearch();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViewById(R.id.head_back).setOnClickListener(v -> finish());
        search = findViewById(R.id.searchtxt);
        search.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a query; returning false for other actions
            // leaves them to the default editor handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch(search.getText().toString());
                return true;
            }
            return false;
        });
        findViewById(R.id.header).setOnClickListener(v -> {
            // Records the request in the shared singleton before closing, so whichever screen
            // resumes next can act on it.
            dataSingleton.getInstance().action = dataSingleton.MenuAction.SETGOTOUSERLOCATION;
            finish();
        });

        findViewById(R.id.voice).setOnClickListener(v -> {
            startActivity(new Intent(SearchActivity.this, AudioActivity.class));
        });

        TinyDB tinyDB = new TinyDB(this);
        // Recent queries come from TinyDB under the key "recent"; the null check below guarantees
        // the adapter and click handler get a list.
        ArrayList<String> recent = tinyDB.getListString("recent");
        if (recent == null) {
            recent = new ArrayList<>();
        }
        adapter adapter = new adapter(this, R.layout.list_item_search, recent);
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(adapter);
        // The lambda needs an effectively final reference; it is the same list the adapter shows,
        // so a clicked position indexes the right query.
        ArrayList<String> finalRecent = recent;
        listView.setOnItemClickListener((parent, view, position, id) -> {
            final String item = finalRecent.get(position);
            performSearch(item);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a location found outside this screen, e.g. by AudioActivity, and forwards it with
        // the same broadcast as a typed search.
        if (dataSingleton.getInstance().action == dataSingleton.MenuAction.SETFOUNDLOCATION) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(SEARCH_ACTIVITY_RESPONSE));
            finish();
        }
    }

    private void performSearch(String query) {
        Bundle searchBundle = new Bundle();
        searchBundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, query);
        searchBundle.putString("SEARCH_TYPE", "location_text");
        // The boolean tells whether the search produced any results; it picks the toast branch or
        // the broadcast-and-close branch below.
        var searchResultsNotEmpty = locationSearch.search(this, query);
        if (!searchResultsNotEmpty) {
            searchBundle.putBoolean("SEARCH_RESULTS_EMPTY", true);
            Toast.makeText(SearchActivity.this, "No results found", Toast.LENGTH_SHORT).show();
        } else {
            searchBundle.putBoolean("SEARCH_RESULTS_EMPTY", false);
            var broadcastIntent = new Intent(SEARCH_ACTIVITY_RESPONSE);
            LocalBroadcastManager.getInstance(SearchActivity.this).sendBroadcast(broadcastIntent);
            finish();
        }
        // finish() does not end the method, so the analytics event is logged in both branches with
        // SEARCH_RESULTS_EMPTY already set.
        dataSingleton.getInstance().logEvent(FirebaseAnalytics.Event.SEARCH, searchBundle);
    }

    //region ADAPTERS

    public class adapter extends ArrayAdapter<String> {
        SearchActivity context;
        int LayoutResourceId;
        ArrayList<String> data;

        public adapter(@NonNull SearchActivity context, int resource, @NonNull ArrayList<String> data) {
            super(context, resource, data);
            this.context = context;
            this.LayoutResourceId = resource;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = data.get(position);
            LayoutInflater inflater = context.getLayoutInflater();
            // Each row is inflated fresh from list_item_search.
            View row = inflater.inflate(R.layout.list_item_search, parent, false);
            TextView name = row.findViewById(R.id.title);
            // Shows the query wrapped in double quotes, e.g. parking becomes "parking".
            name.setText("\"" + item + "\"");
            return row;
        }
    }
    //endregion
}
