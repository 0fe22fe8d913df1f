/*
 * Supplies the eight forecast pages and their tab titles to RainActivity's ViewPager. Each page is
 * a DayFragment whose section number equals its position.
 */
package app.rain;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    final RainActivity activity;

    public SectionsPagerAdapter(RainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // DayFragment.newInstance subtracts one again, so position 0 gets section 0.
        return DayFragment.newInstance(position + 1);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every page as changed. The pager then
        // rebuilds them, and each DayFragment reads the new forecastDays.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 8;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "NEXT HOUR";
            case 1:
                return "TODAY";
            case 2:
                return "TOMORROW";
            case 3:
                // Uses the same offsets as DayFragment's headings; position 3 names the weekday
                // two days from now.
                return DateUtils.dayName(System.currentTimeMillis() + 2 * DateUtils.DAY_MILLIS);
            case 4:
                return DateUtils.dayName(System.currentTimeMillis() + 3 * DateUtils.DAY_MILLIS);
            case 5:
                return DateUtils.dayName(System.currentTimeMillis() + 4 * DateUtils.DAY_MILLIS);
            case 6:
                return DateUtils.dayName(System.currentTimeMillis() + 5 * DateUtils.DAY_MILLIS);
            case 7:
                return DateUtils.dayName(System.currentTimeMillis() + 6 * DateUtils.DAY_MILLIS);
        }
        // Reached only for positions outside 0–7.
        return "";
    }
}
