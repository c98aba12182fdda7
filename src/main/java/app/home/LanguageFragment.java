/*
 * Language picker screen. initViews hides the top bar and wires the back button. It then builds
 * the list of locales, shows them through a LocaleAdapter in a RecyclerView, and wires the confirm
 * button. Both buttons use LanguageClickListener, kind 0 for back and kind 1 for confirm. The
 * confirm path reads the adapter field set here, so the adapter must exist before confirm can act.
 */
package app.home;

import com.brarovik.opc.R;
import androidx.viewbinding.ViewBinding;
import kotlin.collections.CollectionsKt;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;

import app.adapters.LocaleAdapter;

import app.ui.LanguageBinding;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageFragment extends BaseFragment<LanguageBinding> {
    public static final int defaultIndex;
    /**
     * Set in initViews. It holds the locale list and the selected position that the confirm click
     * reads.
     */
    public LocaleAdapter adapter;

    static {
        defaultIndex = 0;
    }

    public LanguageFragment() {
        super(LanguageBinding.class);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.frag_language;
    }

    @Override
    public final void initViews() {
        getTopBar().setVisibility(8);
        ViewBinding viewBinding = this.binding;
        Intrinsics.checkNotNull(viewBinding);
        LanguageBinding languageBinding = (LanguageBinding) viewBinding;
        LanguageClickListener languageClickListener = new LanguageClickListener(this, 0);
        languageBinding.backButton.setOnClickListener(languageClickListener);
        Locale[] availableLocales = Locale.getAvailableLocales();
        // A LinkedHashSet drops duplicate locales while keeping the order from
        // getAvailableLocales.
        Set linkedHashSet = new LinkedHashSet();
        Intrinsics.checkNotNullParameter(availableLocales, "array");
        // Collect every available locale that names a language.
        int i = 0;
        while (i < availableLocales.length) {
            int i2 = i + 1;
            Locale locale;
            // The index is bounded by the loop condition. This catch would only turn an
            // out-of-range read into a NoSuchElementException.
            try {
                locale = availableLocales[i];
            } catch (ArrayIndexOutOfBoundsException e) {
                String message = e.getMessage();
                throw new NoSuchElementException(message);
            }
            String language = locale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
            // Locales with an empty language code, such as the root locale, are skipped.
            if (language.length() != 0) {
                linkedHashSet.add(locale);
            }
            i = i2;
        }
        // Copied into a List so the adapter gets stable positions in insertion order.
        List allLocales = CollectionsKt.toList(linkedHashSet);
        this.adapter = new LocaleAdapter(allLocales);
        viewBinding = this.binding;
        Intrinsics.checkNotNull(viewBinding);
        languageBinding = (LanguageBinding) viewBinding;
        Context context = requireContext();
        // A LinearLayoutManager built from a context alone lays out its rows vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        RecyclerView recyclerView = languageBinding.languageList;
        recyclerView.setLayoutManager(layoutManager);
        LocaleAdapter adapter = this.adapter;
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            viewBinding = this.binding;
            Intrinsics.checkNotNull(viewBinding);
            languageBinding = (LanguageBinding) viewBinding;
            LanguageClickListener languageClickListener2 = new LanguageClickListener(this, 1);
            languageBinding.confirmButton.setOnClickListener(languageClickListener2);
            return;
        }
        // Only reached if the adapter is null, but it was assigned just above.
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
    }
}
