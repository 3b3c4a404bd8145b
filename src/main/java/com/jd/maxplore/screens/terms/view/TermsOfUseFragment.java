/*
 * Shows the terms of use as an HTML page bundled in the app's assets, with a back button that asks
 * the host activity to close the screen. The view model is fetched with the factory and key the
 * activity passed through defineViewModelFactory; for this screen it holds no list and no data.
 */
package com.jd.maxplore.screens.terms.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.terms.viewmodel.TermsOfUseViewModel;

public class TermsOfUseFragment extends MaxploreBaseFragment<TermsOfUseViewModel, TermsOfUseFragment.TermsHost>
        implements View.OnClickListener {

    interface TermsHost extends MaxploreBaseFragment.BaseHost {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.terms_of_use_fragment, container, false);

        AppCompatImageView buttonBack = view.findViewById(R.id.terms_fragment_image_back);
        WebView webView = view.findViewById(R.id.terms_web_view);

        buttonBack.setOnClickListener(this);
        // The android_asset path reads from the app's assets folder, and the page is loaded again
        // each time the view is recreated.
        webView.loadUrl("file:///android_asset/terms_of_use.html");

        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener, and the id check keeps other views from
        // closing the screen.
        if (view.getId() == R.id.terms_fragment_image_back) {
            mHost.closeScreen();
        }
    }

    @Override
    protected void initViewModel() {
        // A keyed get returns the same view model for the same key from this fragment's store, so
        // the instance survives configuration changes.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, TermsOfUseViewModel.class);
    }

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_terms_of_use;
    }
}
