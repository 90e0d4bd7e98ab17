/*
 * Shows a compact button for the payment method held in dataSingleton. Each resume resets the
 * icon, then either renders the current selection or, when no card is selected, fetches saved
 * cards through AceHttpClient. The fetch picks a card into the singleton and renders once the
 * response arrives. Rendering checks useAndroidPay before selectedCardPayment, so the wallet flag
 * wins over a chosen card. The layout is shared with the vehicle button.
 */
package com.vallenix.aceparking.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.AceErrorHandler;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.CardData;

import java.util.List;

public class SelectedPaymentBtnWideFragment extends Fragment {
    private static final String LOG_TAG = SelectedPaymentBtnWideFragment.class.getCanonicalName();

    /**
     * Root view kept from onCreateView so onResume and the asynchronous callback can find the
     * child views.
     */
    private View view;

    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_selected_btn_wide, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageView imgView = view.findViewById(R.id.frag_selected_btnwide_icon);
        // The icon is reset to the card icon on every resume; updateUiText may replace it.
        imgView.setImageResource(R.drawable.cardicon);

        // A fetch happens only when no card is selected, even if useAndroidPay is already true;
        // otherwise the singleton's values are shown without a network call.
        if(dataSingleton.getInstance().selectedCardPayment != null) {
            updateUiText();
        } else {
            getSavedCards();
        }
    }

    private void updateUiText() {
        ImageView imgView = view.findViewById(R.id.frag_selected_btnwide_icon);
        TextView primaryName = view.findViewById(R.id.frag_selected_btnwide_primary_name);
        TextView secondaryName = view.findViewById(R.id.frag_selected_btnwide_secondary_name);
        TextView featured = view.findViewById(R.id.frag_selected_btnwide_default);
        // Both optional lines are hidden first, so each branch shows only what it needs and
        // nothing lingers from an earlier render.
        featured.setVisibility(View.GONE);
        secondaryName.setVisibility(View.GONE);

        if(dataSingleton.getInstance().useAndroidPay) {
            //apple/android pay logo
            imgView.setImageResource(R.drawable.applepaylogo);
            primaryName.setText(R.string.purchase_androidpay);
        } else if(dataSingleton.getInstance().selectedCardPayment != null) {
            //card icon
            imgView.setImageResource(R.drawable.cardicon);

            primaryName.setText(dataSingleton.getInstance().selectedCardPayment.getCardType());
            // Only the last four digits appear, after four asterisks, e.g. "****1234".
            secondaryName.setText("****" + dataSingleton.getInstance().selectedCardPayment.getCardLastFour());
            secondaryName.setVisibility(View.VISIBLE);

            if(dataSingleton.getInstance().selectedCardPayment.isIsDefault()) {
                featured.setVisibility(View.VISIBLE);
            }
        } else {
            //card icon
            imgView.setImageResource(R.drawable.cardicon);

            // Reached when neither the wallet flag nor a card is set, for example after an empty
            // card list.
            primaryName.setText("Please select payment type");
        }
    }

    void getSavedCards() {
        final TinyDB tinydb = new TinyDB(getActivity());
        aceHttpClient.fetchAllPaymentCards(getContext(), new AceHttpResponseCallback<List<CardData>>() {
            @Override
            public void successCallback(List<CardData> cards) {
                //Iterate once to find default card
                for(CardData card : cards) {
                    if(card.isIsDefault()) {
                        dataSingleton.getInstance().selectedCardPayment = card;
                        dataSingleton.getInstance().useAndroidPay = false;
                    }
                }

                //If no default card was found and cards are present, try selecting the first card
                //Otherwise have the user choose their payment type
                if(dataSingleton.getInstance().selectedCardPayment == null
                        && cards.size() > 0) {
                    dataSingleton.getInstance().selectedCardPayment = cards.get(0);
                    dataSingleton.getInstance().useAndroidPay = false;
                }

                // The stored "digital_wallet" flag is applied last, overriding the false set
                // above, so the wallet entry is shown while the card stays selected.
                if(tinydb.getBoolean("digital_wallet")) {
                    dataSingleton.getInstance().useAndroidPay = true;
                }

                // The response can arrive after the fragment is detached, in which case the
                // singleton is still updated but nothing is rendered.
                if(isAdded()) {
                    updateUiText();
                }
            }
            @Override
            public void errorCallback(AceError error) {
                Log.e(LOG_TAG, "SelectedPaymentBtnWideFragment.getSavedCards HTTPError (80)");
                // Errors go to AceErrorHandler with the current activity; the singleton's payment
                // selection is left unchanged.
                AceErrorHandler.handleError(error, getActivity());
            }
        });
    }
}
