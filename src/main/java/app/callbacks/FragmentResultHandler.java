package app.callbacks;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.home.TimeZoneFragment;

/**
 * Fragment results a screen waits for: kind 12 is the time zone picked in TimezoneSelectFragment
 * ("timezone"), which TimeZoneFragment then shows.
 */
public final class FragmentResultHandler implements FragmentResultListener {
    public final int kind;
    public final Object target;

    public FragmentResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        TimeZoneFragment fragment = (TimeZoneFragment) this.target;
        String timeZoneId = result.getString("timezone");
        // A result without an id leaves the shown zone unchanged.
        if (timeZoneId != null) {
            fragment.timeZoneId = timeZoneId;
            fragment.updateTimeZone();
        }
    }
}
