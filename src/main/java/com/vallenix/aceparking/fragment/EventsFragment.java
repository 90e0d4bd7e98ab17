/*
 * Lets the user pick a city from a non-editable dropdown and search for events there, then opens a
 * map of the results. On creation it inflates the layout, wires the privacy, search and focus
 * listeners, shows the busy indicator and fetches all cities; the success callback fills
 * eventCities and builds the dropdown adapter from it. On start it re-registers a cart observer
 * that shows or hides the cart count, and wires the cart button. The search button reads the
 * chosen name, maps it back to a City, fetches its events and then either shows a toast or pushes
 * a SpaceMapFragment.
 */
package com.vallenix.aceparking.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.CartActivity;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.activities.TermsActivity;
import com.vallenix.aceparking.helpers.MenuFragment;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.vallenix.aceparking.space.SpaceMapFragment;
import com.reginald.editspinner.EditSpinner;

import io.swagger.client.model.City;
import io.swagger.client.model.Event;

import java.util.ArrayList;
import java.util.List;

public class EventsFragment extends MenuFragment {

    /**
     * Cities from the latest fetch. Both the dropdown labels and findCityWithName read this list,
     * so the names shown and the names matched always come from the same data.
     */
    private ArrayList<City>   eventCities = new ArrayList<>();
    private final static String LOG_TAG = EventsFragment.class.getCanonicalName();
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();
    /**
     * getSpaceResults does nothing unless this is true; onStart sets it back to true each time the
     * fragment starts.
     */
    private boolean           viewingEvents  = true;
    /**
     * Set in onCreateView. The HTTP callbacks use it to hide the indicator even when the fragment
     * is no longer added.
     */
    private MainActivity      parent;
    private EditSpinner       cityPicker2;

    @Override
    public void onStart()
    {
        super.onStart();

        // Observers tied to this owner are removed first. Each onStart passes a new lambda, so
        // without this a second start would register a second observer.
        dataSingleton.getInstance().cartViewModel.getCartEntries().removeObservers(this);
        dataSingleton.getInstance().cartViewModel.getCartEntries().observe(this, eventCarts -> {
            /**
             * updates the number of items in the cart
             */
            TextView cartcount = view.findViewById(R.id.cartcount);
            // An empty cart hides the badge; three entries show "3".
            if (eventCarts.isEmpty()) {
                cartcount.setVisibility(View.GONE);
            } else {
                cartcount.setVisibility(View.VISIBLE);
                cartcount.setText(String.valueOf(eventCarts.size()));
            }
        });

        view.findViewById(R.id.cart_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent cart = new Intent(parent, CartActivity.class);
                // Started through the activity with a request code, so the result goes to
                // MainActivity rather than to this fragment.
                parent.startActivityForResult(cart, MainActivity.REQUEST_CODE_CART_ACTIVITY);
            }
        });

        viewingEvents = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Assigned first because every findViewById below, and those in onStart, read from this
        // view.
        view = inflater.inflate(R.layout.fragment_events, container, false);
        baseInit("Events");

        // Casts the host to MainActivity, so hosting this fragment in any other activity throws a
        // ClassCastException here.
        parent = (MainActivity)getActivity();

        /**
         * the following handles populating the menu
         */
        setupNewMenu(parent);

        cityPicker2 = view.findViewById(R.id.city2);
        view.findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener()
                                                           {
                                                               @Override
                                                               public void onClick(final View v)
                                                               {
                                                                   startActivity(new Intent(parent, TermsActivity.class));
                                                               }
                                                           }
        );

        view.findViewById(R.id.login).setOnClickListener(new View.OnClickListener()
                                                         {
                                                             @Override
                                                             public void onClick(final View v)
                                                             {
                                                                 // The button with id login runs the event search,
                                                                 // not a sign-in.
                                                                 getSpaceResults();
                                                             }
                                                         }
        );

        setListener1(cityPicker2);
        // A View holds only one focus listener, so this replaces the one set in setListener1. Both
        // open the list and hide the keyboard.
        cityPicker2.setOnFocusChangeListener(
                new View.OnFocusChangeListener()
                {
                    @Override
                    public void onFocusChange(final View v, final boolean hasFocus)
                    {
                        if (hasFocus)
                        {
                            cityPicker2.showDropDown();
                            // The picker is not editable, so the soft keyboard that focus would
                            // raise is hidden again.
                            InputMethodManager imm = (InputMethodManager)parent.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(cityPicker2.getWindowToken(), 0);
                        }
                    }
                }
        );

        // Shown before the city fetch. Both callbacks in getSpaceCities hide it.
        parent.showIndicator();
        getSpaceCities();
        return view;
    }

    private void getSpaceCities()
    {
        // A fresh list, so a repeated fetch replaces the cities instead of appending duplicates.
        eventCities = new ArrayList<>();
        aceHttpClient.fetchAllCities(getContext(), new AceHttpResponseCallback<List<City>>()
        {
            @Override
            public void successCallback(List<City> cities)
            {
                // Hidden before the isAdded check, so the indicator clears even if the fragment
                // detached while the request was running.
                parent.hideIndicator();
                eventCities.addAll(cities);
                // Adapter building needs the activity and views, so it is skipped once the
                // fragment is detached.
                if (isAdded())
                    setDropdownData();
            }

            @Override
            public void errorCallback(AceError error)
            {
                Log.e(LOG_TAG, "EventsFragment.getSpaceCities:" + error.toString());
                parent.hideIndicator();
            }
        });

    }

    private void setDropdownData()
    {
        // An empty result leaves the existing adapter, if any, unchanged.
        if (eventCities.size() > 0)
        {
            List<String> cities = new ArrayList<>();
            for (City city : eventCities)
                cities.add(city.getCity());

            // Labels are added in the same order as eventCities, one per city.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(parent, android.R.layout.simple_spinner_dropdown_item, cities);
            cityPicker2.setAdapter(adapter);
        }
    }

    /**
     * Linear, case-sensitive exact match on the city name. When no city matches, for example a
     * name absent from the last fetch, it returns an empty City rather than null.
     */
    private City findCityWithName(String cityName)
    {
        for (City city : eventCities)
        {
            if (city.getCity().equals(cityName))
                return city;
        }
        return new City();
    }

    private void getSpaceResults()
    {
        if (viewingEvents)
        {
            // The picker is not editable, so this text is either empty or a name chosen from the
            // dropdown.
            final String cityName = cityPicker2.getText().toString();

            // An empty selection stops here with a toast, so no request is made and the indicator
            // stays hidden.
            if (cityName.isEmpty())
            {
                Toast.makeText(getContext(), "Please select a city.", Toast.LENGTH_SHORT).show();
                return;
            }

            parent.showIndicator();

            // cityName is final so both callbacks can put it into their toasts.
            aceHttpClient.fetchEventsForCity(getContext(), findCityWithName(cityName), new AceHttpResponseCallback<List<Event>>() {
                @Override
                public void successCallback(List<Event> events)
                {
                    parent.hideIndicator();
                    if(isAdded()) {
                        // An empty list only shows a toast and leaves the user on this screen.
                        if (events.isEmpty()) {
                            Toast.makeText(getContext(), "No results were found for " + cityName + ".", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // The events are copied into a new ArrayList for the map fragment, and
                            // null is passed as its first argument.
                            parent.replaceFragmentAddBackstack(new SpaceMapFragment(null, new ArrayList<>(events)));
                        }
                    }
                }

                @Override
                public void errorCallback(AceError error)
                {
                    Log.e(LOG_TAG, "EventsFragment.getSpaceResults:"+error.toString());
                    parent.hideIndicator();
                    // Toasts need a context, so nothing is shown once the fragment has detached;
                    // the error is still logged above.
                    if (isAdded()) {
                        Toast.makeText(getContext(), "Sorry, there was an error fetching events for that city: "+cityName+".", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /* allow tapping on the dropdown to show the list */
    private void setListener1(final EditSpinner spinner)
    {
        // Not editable, so the value can only come from the dropdown list.
        spinner.setEditable(false);
        spinner.setOnFocusChangeListener(new View.OnFocusChangeListener()
                                         {
                                             @Override
                                             public void onFocusChange(final View v, final boolean hasFocus)
                                             {
                                                 if (hasFocus)
                                                 {
                                                     // This is true only when the spinner passed in is
                                                     // the city picker, which is the only spinner passed
                                                     // in this class.
                                                     if (spinner == cityPicker2)
                                                     {
                                                         cityPicker2.showDropDown();
                                                         InputMethodManager imm = (InputMethodManager)parent.getSystemService(Context.INPUT_METHOD_SERVICE);
                                                         imm.hideSoftInputFromWindow(cityPicker2.getWindowToken(), 0);
                                                     }
                                                 }
                                             }
                                         }
        );
    }

}
