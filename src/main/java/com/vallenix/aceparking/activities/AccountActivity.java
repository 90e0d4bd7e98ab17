/*
 * Hosts the account screen in one container, swapping fragments without back-stack history, and
 * passes activity results to a Twitter auth client once one is assigned; it also owns a cancelable
 * loading dialog that showIndicator opens and hideIndicator or onPause closes.
 */
package com.vallenix.aceparking.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.account.AccountFragment;
import com.facebook.CallbackManager;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class AccountActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        replaceFragmentNoBackstack(new AccountFragment(true));
        mCallbackManager = CallbackManager.Factory.create();
    }

    /**
     * Call when you want to change a fragment, if you don't want the previous fragments stacked in history
     */
    public void replaceFragmentNoBackstack(Fragment fragment) {
        // mFragment records the latest requested fragment before the transaction commits.
        mFragment = fragment;
        FragmentManager fragMgr = getSupportFragmentManager();
        FragmentTransaction fragTrans = fragMgr.beginTransaction();
        fragTrans.replace(R.id.container, fragment);
        fragTrans.commit();
    }

    public Fragment mFragment;
    public TwitterAuthClient client;
    public CallbackManager mCallbackManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the Twitter client only after it has been assigned; until then only the
        // superclass sees them.
        if (client != null)
            client.onActivityResult(requestCode, resultCode, data);
    }

    ProgressDialog prog;
    public void showIndicator () {
        // Each call creates a new dialog and overwrites prog, so only the latest dialog can be
        // dismissed here.
        prog = ProgressDialog.show(this, null, "Loading...");
        prog.setCancelable(true);

    }

    public void hideIndicator () {
        if (prog!=null)
            prog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes any open dialog whenever the activity leaves the foreground, even without a
        // hideIndicator call.
        if (prog!=null)
            prog.dismiss();
    }



}
