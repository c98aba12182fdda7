package app.transaction.model;

/**
 * The title row of the batch history list: an item with no data, shown by PlaceholderAdapter.
 */
public enum SectionHeader {
    HEADER
}
