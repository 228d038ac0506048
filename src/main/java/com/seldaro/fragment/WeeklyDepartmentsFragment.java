package com.seldaro.fragment;

import androidx.fragment.app.Fragment;

import com.seldaro.R;

/**
 * The weekly ad departments tab of the weekly ad list.
 */
public class WeeklyDepartmentsFragment extends Fragment {

    public WeeklyDepartmentsFragment() {
        super(R.layout.fragment_weekly_tab);
    }
}
