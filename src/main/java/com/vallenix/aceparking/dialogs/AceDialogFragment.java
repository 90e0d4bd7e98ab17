/*
 * Base dialog fragment that keeps at most one cancelable "Loading..." progress dialog, shown by
 * showIndicator and dismissed by hideIndicator.
 */
package com.vallenix.aceparking.dialogs;

import android.app.ProgressDialog;

import androidx.fragment.app.DialogFragment;

public abstract class AceDialogFragment extends DialogFragment {

	private ProgressDialog prog;

	public void showIndicator()
	{
		if (prog != null) {
			prog.dismiss();
			prog = null;
		}

		prog = ProgressDialog.show(getContext(), null, "Loading...");
		prog.setCancelable(true);
	}

	public void hideIndicator()
	{
		// Dismissal is posted to the UI thread, so hideIndicator can be called from background
		// work.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (prog != null) {
					prog.dismiss();
					prog = null;
				}
			}
		});
	}
}
