/*
 * Handles the server reply to adding the selected lot to favorites. It writes the result into the
 * owning LotDetailFullActivity's favorite flag and refreshes that activity's button. On success it
 * also opens the AddedToFavorites screen; on an error it logs the error and shows a toast.
 */
package com.vallenix.aceparking.activities;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;

import io.swagger.client.model.LotData;

class AddFavoriteCallback implements AceHttpResponseCallback<LotData> {

  final LotDetailFullActivity activity;

  AddFavoriteCallback(LotDetailFullActivity activity) {
    this.activity = activity;
  }


  @Override
  public void successCallback(LotData data) {
    activity.isSelectedLotInFavorites = true;
    activity.updateFavoritesBtn();
    activity.startActivity(new Intent(activity, AddedToFavorites.class));
    Toast.makeText(activity.getApplicationContext(), "Favorite added", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void errorCallback(AceError err) {
    Log.e(LotDetailFullActivity.LOG_TAG, "LotDetailFullActivity.onCreate lotdetailfull_contactbtns_heart onClick error" + err.toString());
    // A DataConflict error is treated as the lot already being a favorite. The flag is set true as
    // on success, but no confirmation screen is opened.
    if (err.getErrorType() == AceError.ErrorType.DataConflict) {
      activity.isSelectedLotInFavorites = true;
      Toast.makeText(activity.getApplicationContext(), "Lot added to favorites", Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(activity.getApplicationContext(), "Sorry, there was a problem saving your favorite", Toast.LENGTH_LONG).show();
    }
    // Runs for every error so the button matches the flag, which only the DataConflict branch
    // changes.
    activity.updateFavoritesBtn();
  }

}
