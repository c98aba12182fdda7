/*
 * Abstract clickable span that adds no members of its own.
 */
package app.span;

import android.text.style.ClickableSpan;

import app.style.StyleableSpan;
import app.ui.link.LinkableSpan;

public abstract class ClickableLinkSpan extends ClickableSpan implements LinkableSpan, StyleableSpan {
}
