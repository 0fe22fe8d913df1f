// Stand-in for the builder of an app-indexing action, a Google service not rebuilt here.
package com.google.android.gms.a;

public class c {

    private final String type;
    private g object;
    private String status;

    public c(String type) {
        this.type = type;
    }

    public c a(g object) {
        this.object = object;
        return this;
    }

    public c b(String status) {
        this.status = status;
        return this;
    }

    public a a() {
        return new a(type + " " + object + " " + status);
    }
}
