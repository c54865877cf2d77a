package hana.radiolibrary.team;

import android.support.v4.app.Fragment;

/**
 * A day page of SchedulePagerAdapter.
 */
public class ScheduleFragment extends Fragment {
}
