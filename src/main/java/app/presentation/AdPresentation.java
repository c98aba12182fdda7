package app.presentation;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import app.adapters.BannerImageAdapter;
import app.ui.BannerProgressBinding;

import java.util.Collections;
import java.util.List;

/**
 * The customer-facing second display: adverts (a title over an image banner) until a payment
 * shows its QR code or its result there.
 */
public final class AdPresentation extends Presentation {
    public BannerProgressBinding binding;
    public String titleText;
    public List<String> imageUrls = Collections.emptyList();

    public AdPresentation(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BannerProgressBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.titleText.setText(titleText);
        binding.banner.setAdapter(new BannerImageAdapter(imageUrls));
        showScreen(ScreenType.AD);
    }

    /**
     * Shows the group of views of the given screen and hides the other two.
     */
    public void showScreen(ScreenType type) {
        if (binding == null) {
            return;
        }
        binding.group.setVisibility(type == ScreenType.AD ? View.VISIBLE : View.GONE);
        binding.secondaryGroup.setVisibility(type == ScreenType.QR_PAY ? View.VISIBLE : View.GONE);
        binding.tertiaryGroup.setVisibility(type == ScreenType.PAY_RESULT ? View.VISIBLE : View.GONE);
    }
}
