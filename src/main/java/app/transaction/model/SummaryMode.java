package app.transaction.model;

/**
 * What the staffed batch screen prints: the summary, the details, or both.
 */
public enum SummaryMode {
    SUMMARY,
    DETAILS,
    BOTH
}
