// Stand-in for an app-indexing action and its builder, a Google service not rebuilt here.
package com.google.android.gms.appindexing;

public class Action {

    private final String text;

    Action(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    public static class Builder {

        private final String type;
        private Thing object;
        private String status;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String status) {
            this.status = status;
            return this;
        }

        public Action build() {
            // Just joins the fields into text; the real builder keeps them as separate fields.
            return new Action(type + " " + object + " " + status);
        }
    }
}
