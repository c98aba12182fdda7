/*
 * Inflates the back-button layout without attaching it to the container. The left-hand image
 * becomes a click target handled by a NavigateBackAction built with the argument 2.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.navigation.NavigateBackAction;

import com.brarovik.opc.R;

public final class BackButtonFragment extends Fragment {
    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_back_button, container, false);
        ImageView backButton = (ImageView) inflatedView.findViewById(R.id.iv_left_back);
        backButton.setOnClickListener(new NavigateBackAction(2));
        return inflatedView;
    }
}
