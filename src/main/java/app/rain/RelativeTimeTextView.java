/*
 * Text view showing a stored reference time as a span from now at minute resolution.
 * setReferenceTime swaps in a fresh RelativeTimeUpdater on the view's own handler and runs it at
 * once, and refreshText renders the text.
 */
package app.rain;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a reference time relative to now, e.g. "in 25 minutes", kept current by
 * RelativeTimeUpdater on its handler.
 */
public class RelativeTimeTextView extends TextView {

    /**
     * Bound to the creating thread's looper, which is the main one for views. Tests reach it to
     * inspect and clear scheduled updates.
     */
    final Handler handler = new Handler();
    private long referenceTime;
    private RelativeTimeUpdater updater;

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
        // A recycled card drops the updater of the time it showed before.
        handler.removeCallbacks(updater);
        updater = new RelativeTimeUpdater(this, referenceTime);
        updater.run();
    }

    void refreshText() {
        // Fully qualified because app.rain has its own DateUtils, which the simple name would
        // pick.
        setText(android.text.format.DateUtils.getRelativeTimeSpanString(referenceTime,
                System.currentTimeMillis(), android.text.format.DateUtils.MINUTE_IN_MILLIS));
    }
}
