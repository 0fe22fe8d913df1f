/*
 * Shows one day's hourly points as cards in DayFragment's list. Each card gets the clock time, a
 * relative time for today and tomorrow, and the rain probability as a percentage. Its background
 * shows intensity unless the probability is low. createHolder inflates the card layout and
 * bindForecast fills it.
 */
package app.rain;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Each item in hours is a DataPoint, shown as one card.
 */
public class PrecipitationAdapter extends RecyclerView.Adapter {

    private List hours;
    Activity activity;

    public PrecipitationAdapter(List hours, Activity activity) {
        this.hours = hours;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindForecast((PrecipitationViewHolder) viewHolder, i);
    }

    public PrecipitationViewHolder createHolder(ViewGroup viewGroup, int i) {

        View itemView = null;

        try {
            itemView = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.percipitation_view, viewGroup, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new PrecipitationViewHolder(itemView);
    }


    public void bindForecast(PrecipitationViewHolder viewHolder, int i) {

        viewHolder.timeText.setText(DateUtils.formatHourMinute(((DataPoint) hours.get(i)).getTime()));
        // The relative time shows only for today and tomorrow (24 h ahead); other days get empty
        // text.
        if (DateUtils.dayOfMonth(((DataPoint) hours.get(i)).getTime()) != DateUtils.dayOfMonth(System.currentTimeMillis()) &&
                DateUtils.dayOfMonth(((DataPoint) hours.get(i)).getTime()) != DateUtils.dayOfMonth(System.currentTimeMillis() + DateUtils.DAY_MILLIS)) {
            // Cleared explicitly, because a recycled holder would otherwise keep the text from its
            // previous card.
            viewHolder.relativeTimeText.setText("");
        } else {
            viewHolder.relativeTimeText.setReferenceTime(((DataPoint) hours.get(i)).getTime());
        }
        // Probability is truncated, not rounded: 0.376 gives 37%.
        viewHolder.percentageText.setText(String.valueOf((int) (((DataPoint) hours.get(i)).getProbability() * 100)) + "%");

        // Reset on every bind, because the low-probability branch below changes it and holders are
        // reused.
        viewHolder.percentageText.setTextColor(activity.getResources().getColor(R.color.colorAccent));

        // Intensity is scaled by 10000 and truncated, so the thresholds mean roughly above 4, 3, 2
        // and 1. For example, 2.5 gives 25000 and color3, and 1 or less gets color5. Every branch
        // sets a colour, so a reused card never keeps the old one.
        if ((int) ((((DataPoint) hours.get(i)).getIntensity() * 10000)) > 40000) {
            viewHolder.cardLayout.setBackgroundColor(activity.getResources().getColor(R.color.color1));
        }
        else if ((int) ((((DataPoint) hours.get(i)).getIntensity() * 10000)) > 30000) {
            viewHolder.cardLayout.setBackgroundColor(activity.getResources().getColor(R.color.color2));
        }
        else if ((int) ((((DataPoint) hours.get(i)).getIntensity() * 10000)) > 20000) {
            viewHolder.cardLayout.setBackgroundColor(activity.getResources().getColor(R.color.color3));
        }
        else if ((int) ((((DataPoint) hours.get(i)).getIntensity() * 10000)) > 10000) {
            viewHolder.cardLayout.setBackgroundColor(activity.getResources().getColor(R.color.color4));
        }
        else {
            viewHolder.cardLayout.setBackgroundColor(activity.getResources().getColor(R.color.color5));
        }

        // This runs after the intensity colour, so a probability below 20% wins: 0.15 with
        // intensity 3.5 still shows color0 with colorText.
        if ((((DataPoint) hours.get(i)).getProbability() * 100) < 20) {
            viewHolder.cardLayout.setBackgroundColor(activity.getResources().getColor(R.color.color0));
            viewHolder.percentageText.setTextColor(activity.getResources().getColor(R.color.colorText));
        }
    }



    @Override
    public int getItemCount() {
        // One card per DataPoint of the section's day.
        return hours.size();
    }
}
