package app.home;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;

/**
 * Clicks of the time-zone screen: kind 0 (the icon) goes back, kind 2 (the action button) applies
 * the shown zone to the system, the others open the zone picker, whose choice comes back as the
 * "timezone" fragment result.
 */
public final class TimeZoneActionListener implements View.OnClickListener {
    public final TimeZoneFragment fragment;
    public final int kind;

    public TimeZoneActionListener(TimeZoneFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.fragment.backToBefore();
        } else if (this.kind == 2) {
            ((AlarmManager) this.fragment.requireContext().getSystemService(Context.ALARM_SERVICE)).setTimeZone(this.fragment.timeZoneId);
        } else {
            this.fragment.showFragment(new TimezoneSelectFragment());
        }
    }
}
