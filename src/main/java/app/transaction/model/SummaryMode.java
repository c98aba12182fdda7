package app.transaction.model;

/** What the staffed batch report prints: the summary, the details, or both. */
public enum SummaryMode {
    SUMMARY,
    DETAILS,
    BOTH
}
