/*
 * Declares SwipeBackEffect as a final subclass of a_2 that adds nothing of its own.
 */
package app.fragment;

import com.qmuiteam.qmui.arch.effect.a_2;

public final class SwipeBackEffect extends a_2 {
}
