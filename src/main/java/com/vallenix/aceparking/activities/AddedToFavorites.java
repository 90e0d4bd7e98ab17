/*
 * Shows the added-to-favorites screen, then closes it by itself after 600 milliseconds by posting
 * a delayed finish through a Handler.
 */
package com.vallenix.aceparking.activities;

import android.os.Bundle;
import android.os.Handler;

import com.vallenix.aceparking.R;

public class AddedToFavorites extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_added_to_favorites);

		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 600);
	}

}
