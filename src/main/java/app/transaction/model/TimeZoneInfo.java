package app.transaction.model;

/**
 * One time zone a picker lists: its id (read as id, zoneId or timeZoneId by the screens and the
 * loader), its display name and its offset from UTC ("GMT+08:00").
 */
public final class TimeZoneInfo {
    public final String id;
    public final String zoneId;
    public final String timeZoneId;
    public final String displayName;
    public final String offset;

    public TimeZoneInfo(String id, String displayName, String offset) {
        this.id = id;
        this.zoneId = id;
        this.timeZoneId = id;
        this.displayName = displayName;
        this.offset = offset;
    }
}
