/*
 * Handles the server reply to removing the selected lot from favorites. On success it clears the
 * owning activity's favorite flag and refreshes its button. The returned list is not read.
 */
package com.vallenix.aceparking.activities;

import android.util.Log;
import android.widget.Toast;

import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;

import io.swagger.client.model.LotData;

import java.util.List;

class RemoveFavoriteCallback implements AceHttpResponseCallback<List<LotData>> {

  final LotDetailFullActivity activity;

  RemoveFavoriteCallback(LotDetailFullActivity activity) {
    this.activity = activity;
  }


  @Override
  public void successCallback(List<LotData> data) {
    activity.isSelectedLotInFavorites = false;
    activity.updateFavoritesBtn();
    Toast.makeText(activity.getApplicationContext(), "Favorite removed", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void errorCallback(AceError err) {
    // On error the flag and button are left unchanged, so the lot still shows as a favorite; only
    // this log line and the toast report the failure.
    Log.e(LotDetailFullActivity.LOG_TAG, "LotDetailFullActivity.onCreate lotdetailfull_contactbtns_heart onClick error" + err.toString());
    Toast.makeText(activity.getApplicationContext(), "Sorry, there was a problem removing this lot from your favorites", Toast.LENGTH_LONG).show();
  }

}
