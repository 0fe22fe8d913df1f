/*
 * Looks up a card's layout, clock text, relative-time view and percentage text once per inflated
 * card. PrecipitationAdapter.bindForecast then sets them directly each time the card is reused.
 */
package app.rain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PrecipitationViewHolder extends RecyclerView.ViewHolder {

    TextView timeText;
    RelativeTimeTextView relativeTimeText;
    TextView percentageText;
    RelativeLayout cardLayout;

    public PrecipitationViewHolder(View itemView) {
        super(itemView);

        cardLayout = itemView.findViewById(R.id.card_relative_layout);

        timeText = itemView.findViewById(R.id.card_time);
        relativeTimeText = itemView.findViewById(R.id.card_relative_time);
        percentageText = itemView.findViewById(R.id.card_percentage);

    }
}
