// Stand-in for an app-indexing thing (the screen viewed) and its builder, a Google service not
// rebuilt here.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

    private final String text;

    Thing(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    public static class Builder {

        private String name;
        private String description;
        private Uri url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Thing build() {
            // Just joins the fields into text; the real builder keeps them as separate properties.
            return new Thing(name + " (" + description + ") " + url);
        }
    }
}
