/*
 * Repeating task for a RelativeTimeTextView. Each run refreshes the view's text and reposts itself
 * on the view's handler, waiting longer the farther the reference time is from now.
 */
package app.rain;

class RelativeTimeUpdater implements Runnable {

    final RelativeTimeTextView view;
    private long time;

    RelativeTimeUpdater(RelativeTimeTextView view, long time) {
        this.view = view;
        this.time = time;
    }

    @Override
    public void run() {

        // Example: a time 3 h away waits 1 h, 40 min away waits 1 s, 2 days away waits a day, and
        // more than a week away waits a week.
        long transitionDelay = Math.abs(System.currentTimeMillis() - time);

        if (transitionDelay <= DateUtils.WEEK_MILLIS) {
            if (transitionDelay > DateUtils.DAY_MILLIS) {
                transitionDelay = DateUtils.DAY_MILLIS;
            } else if (transitionDelay > DateUtils.HOUR_MILLIS) {
                transitionDelay = DateUtils.HOUR_MILLIS;
            } else {
                transitionDelay = DateUtils.SECOND_MILLIS;
            }
        } else {
            transitionDelay = DateUtils.WEEK_MILLIS;
        }

        view.refreshText();
        view.handler.postDelayed(this, transitionDelay);
    }
}
