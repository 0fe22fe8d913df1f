// Stand-in for the builder of an app-indexing thing, a Google service not rebuilt here.
package com.google.android.gms.a;

import android.net.Uri;

public class h {

    private String name;
    private String description;
    private Uri url;

    public h c(String name) {
        this.name = name;
        return this;
    }

    public h d(String description) {
        this.description = description;
        return this;
    }

    public h b(Uri url) {
        this.url = url;
        return this;
    }

    public g b() {
        return new g(name + " (" + description + ") " + url);
    }
}
