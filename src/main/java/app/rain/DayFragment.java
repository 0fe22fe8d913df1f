/*
 * Builds one pager page: a heading chosen by section number, the day's summary, and a RecyclerView
 * of hourly cards filled from the static RainActivity.forecastDays. While forecastDays is null,
 * only the heading and the progress bar show. SectionsPagerAdapter rebuilds the pages when a new
 * list arrives, which runs onCreateView again and reads the new list.
 */
package app.rain;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DayFragment extends Fragment {

    /**
     * SectionsPagerAdapter passes position + 1, and this stores it minus one, so section_number
     * equals the pager position, 0–7.
     */
    public static DayFragment newInstance(int sectionNumber) {
        DayFragment fragment = new DayFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber - 1);
        fragment.setArguments(args);
        return fragment;
    }

    public DayFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_rain, container, false);

        ProgressBar fragmentProgress = rootView.findViewById(R.id.fragment_progress);

        TextView headingText = rootView.findViewById(R.id.fragment_heading);
        TextView summaryText = rootView.findViewById(R.id.fragment_summary);

        // Sections 3–7 name the weekday two to six days ahead; on a Monday, section 3 asks about
        // WEDNESDAY. SectionsPagerAdapter uses the same offsets for tab titles, so each heading
        // matches its tab.
        switch (getArguments().getInt("section_number")) {
            case 0:
                headingText.setText("WILL IT RAIN WITHIN THE HOUR?");
                break;
            case 1:
                headingText.setText("WILL IT RAIN TODAY?");
                break;
            case 2:
                headingText.setText("WILL IT RAIN TOMORROW?");
                break;
            case 3:
                headingText.setText("WILL IT RAIN ON " +
                DateUtils.dayName(System.currentTimeMillis() + 2 * DateUtils.DAY_MILLIS) + "?");
                break;
            case 4:
                headingText.setText("WILL IT RAIN ON " +
                        DateUtils.dayName(System.currentTimeMillis() + 3 * DateUtils.DAY_MILLIS) + "?");
                break;
            case 5:
                headingText.setText("WILL IT RAIN ON " +
                        DateUtils.dayName(System.currentTimeMillis() + 4 * DateUtils.DAY_MILLIS) + "?");
                break;
            case 6:
                headingText.setText("WILL IT RAIN ON " +
                        DateUtils.dayName(System.currentTimeMillis() + 5 * DateUtils.DAY_MILLIS) + "?");
                break;
            case 7:
                headingText.setText("WILL IT RAIN ON " +
                        DateUtils.dayName(System.currentTimeMillis() + 6 * DateUtils.DAY_MILLIS) + "?");
                break;
            default:
                headingText.setText("");
        }

        RecyclerView recyclerView = rootView.findViewById(R.id.fragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Any failure below is caught and printed and leaves the rest of the page unfilled.
        // Examples are an index past the end of the list when fewer days came back, or a list that
        // holds only the minutely block.
        if (RainActivity.forecastDays != null) {
            if (fragmentProgress.getVisibility() == View.VISIBLE) fragmentProgress.setVisibility(View.GONE);
            try {
                // Shift day sections by one when the second entry already is tomorrow
                int indexOffset = 0;
                // Entry 0 is the minutely block, tagged day 0, so entry 1 is the first hourly day.
                // For example, on the 14th with entry 1 on the 15th, indexOffset becomes 1 and
                // TOMORROW (section 2) reads entry 1.
                int firstDayOfMonth = ((DayForecast) RainActivity.forecastDays.get(1)).getDayOfMonth();
                int tomorrow = DateUtils.dayOfMonth(System.currentTimeMillis() + DateUtils.DAY_MILLIS);
                if (firstDayOfMonth == tomorrow) {
                    indexOffset = 1;
                }
                // The summary reads the entry at the section number itself, without indexOffset.
                summaryText.setText(((DayForecast)
                        RainActivity.forecastDays.get(getArguments().getInt("section_number")))
                        .getSummary());
                RecyclerView.Adapter mAdapter = null;
                // Section 0 always takes entry 0, the minutely block, whatever the offset.
                if (getArguments().getInt("section_number") == 0) {
                    mAdapter = new PrecipitationAdapter(((DayForecast)
                            RainActivity.forecastDays.get(getArguments().getInt("section_number"))).getHours(),
                            getActivity());
                } else {
                    mAdapter = new PrecipitationAdapter(
                            ((DayForecast) RainActivity.forecastDays.get(
                                    getArguments().getInt("section_number") - indexOffset)).getHours(), getActivity());
                }
                // A new adapter is made on each call, because onCreateView runs again for each new
                // list.
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return rootView;
    }
}
