// Stand-in for an app-indexing thing (the screen viewed), a Google service not rebuilt here.
package com.google.android.gms.a;

public class g {

    private final String text;

    g(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
