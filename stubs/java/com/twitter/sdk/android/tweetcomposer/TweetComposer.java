// Stand-in for Twitter Kit's TweetComposer: shares the tweet text with the Twitter app, or the share sheet without it.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

public class TweetComposer {
    public static class Builder {
        private final Context context;
        private String text = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                    .setPackage("com.twitter.android");
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent.setPackage(null);
            }
            context.startActivity(intent);
        }
    }
}
