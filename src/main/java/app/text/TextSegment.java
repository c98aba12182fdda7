/*
 * One parsed piece: type 1 holds plain text in text, type 4 is a link whose nested parse is in
 * span, and type 5 is a line break with neither field set.
 */
package app.text;

public final class TextSegment {
    public int type;
    public CharSequence text;
    public SegmentList span;

    public static TextSegment fromText(CharSequence text) {
        TextSegment segment = new TextSegment();
        segment.type = 1;
        segment.text = text;
        return segment;
    }
}
