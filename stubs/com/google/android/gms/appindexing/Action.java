// Stand-in for an app-indexing action, a Google service not rebuilt here.
package com.google.android.gms.a;

public class a {

    private final String text;

    a(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
