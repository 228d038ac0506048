package com.seldaro.fragment;

import androidx.fragment.app.Fragment;

import com.seldaro.R;

/**
 * The all weekly ad items tab of the weekly ad list.
 */
public class AllWeeklyItemFragment extends Fragment {

    public AllWeeklyItemFragment() {
        super(R.layout.fragment_weekly_tab);
    }
}
