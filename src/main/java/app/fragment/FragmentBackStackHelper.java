/*
 * Edits the newest fragment back stack entry by reflection. rewriteLastTransaction can overwrite
 * the entry's name field, then passes each element of its operation list to the editor until one
 * reports it is done. The two lookup helpers share static flags. After a first miss on the
 * preferred class or name, that path is switched off for the rest of the process, and only the
 * fallback is tried.
 */
package app.fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager.BackStackEntry;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public abstract class FragmentBackStackHelper {

    /**
     * Set after a lookup on FragmentTransaction misses and never cleared, so later lookups go
     * straight to the entry's own class.
     */
    public static boolean transactionLookupDisabled;
    /**
     * The same one-way switch for findFieldWithFallback, shared by every target object: one miss
     * on any primary name skips primary names in all later calls.
     */
    public static boolean fallbackLookupDisabled;

    public static void rewriteLastTransaction(@Nullable FragmentManager fm, BackStackEditor editor) {
        if (fm != null) {
            int count = fm.getBackStackEntryCount();
            // Turns count into the index of the top entry: a count of 3 rewrites the entry at
            // index 2, and an empty stack does nothing.
            if (count > 0 && -1 < (count = count + (-1)) && -1 >= (~count)) {
                BackStackEntry backStackEntry = fm.getBackStackEntryAt(count);
                try {
                    if (editor.shouldRenameEntry()) {
                        // A missing name field is skipped quietly, and the operations are still
                        // offered to the editor.
                        Field field = findBackStackField(backStackEntry, "mName");
                        if (field != null) {
                            field.setAccessible(true);
                            field.set(backStackEntry, editor.getEntryName());
                        }
                    }
                    Field builderField = findBackStackField(backStackEntry, "mOps");
                    if (builderField != null) {
                        builderField.setAccessible(true);
                        Object obj = builderField.get(backStackEntry);
                        if (obj instanceof List) {
                            Iterator it = ((List) obj).iterator();
                            while (it.hasNext()) {
                                // A true result from the editor stops the walk, so later
                                // operations are left untouched.
                                if (editor.handleOp(it.next())) {
                                    return;
                                }
                            }
                        }
                    }
                } catch (IllegalAccessException illegalAccessException) {
                    illegalAccessException.printStackTrace();
                }
            }
        }
    }

    @Nullable
    public static Field findBackStackField(BackStackEntry backStackEntry, String name) {
        Field field = null;
        if (!transactionLookupDisabled) {
            try {
                field = FragmentTransaction.class.getDeclaredField(name);
            } catch (NoSuchFieldException noSuchFieldException) {
                // Ignore and try the entry implementation fallback.
            }
        }
        if (field != null) {
            return field;
        } else {
            transactionLookupDisabled = true;

            try {
                return backStackEntry.getClass().getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                return null;
            }
        }
    }

    @Nullable
    public static Field findFieldWithFallback(Object target, String primaryName, String fallbackName) {
        Field field = null;
        if (!fallbackLookupDisabled) {
            try {
                field = target.getClass().getDeclaredField(primaryName);
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (field != null) {
            return field;
        } else {
            fallbackLookupDisabled = true;
            try {
                return target.getClass().getDeclaredField(fallbackName);
            } catch (NoSuchFieldException e) {
                return null;
            }
        }
    }
}
