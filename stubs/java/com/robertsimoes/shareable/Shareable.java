// Stand-in for the Shareable library (not served): shares a message with the chosen channel's app, or the share sheet
// without it.
package com.robertsimoes.shareable;

import android.content.Context;
import android.content.Intent;

public class Shareable {
    private final Builder builder;

    private Shareable(Builder builder) {
        this.builder = builder;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, builder.message);
        if (builder.channel == Builder.FACEBOOK) {
            intent.setPackage("com.facebook.katana");
            if (intent.resolveActivity(builder.context.getPackageManager()) == null) {
                intent.setPackage(null);
            }
        }
        builder.context.startActivity(intent);
    }

    public static class Builder {
        static final int FACEBOOK = 1;
        private final Context context;
        private String message = "";
        private int channel = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder socialChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public Shareable build() {
            return new Shareable(this);
        }
    }
}
