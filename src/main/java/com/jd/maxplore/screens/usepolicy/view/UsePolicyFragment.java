/*
 * Shows the acceptable use policy from an HTML file bundled in the app's assets, inside a WebView,
 * with a back image that asks the host to close the screen. The host passes the view model factory
 * and key through defineViewModelFactory. initViewModel uses them to get a UsePolicyViewModel
 * scoped to this fragment.
 */
package com.jd.maxplore.screens.usepolicy.view;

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
import com.jd.maxplore.screens.usepolicy.viewmodel.UsePolicyViewModel;

public class UsePolicyFragment extends MaxploreBaseFragment<UsePolicyViewModel, UsePolicyFragment.PrivacyPolicyHost> implements View.OnClickListener {

    /**
     * Hosts must implement this; it adds nothing beyond the base host, whose closeScreen the back
     * image calls.
     */
    interface PrivacyPolicyHost extends MaxploreBaseFragment.BaseHost {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.use_policy_fragment, container, false);

        AppCompatImageView imageBack = rootView.findViewById(R.id.use_policy_fragment_image_back);
        WebView webView = rootView.findViewById(R.id.use_policy_web_view);
        imageBack.setOnClickListener(this);
        // The android_asset path reads from the app's packaged assets, so the page loads without a
        // network.
        webView.loadUrl("file:///android_asset/acceptable_use_policy.html");
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener; any other id falls through unhandled.
        switch (v.getId()) {
            case R.id.use_policy_fragment_image_back:
                mHost.closeScreen();
                break;
        }
    }

    @Override
    protected void initViewModel() {
        // The key keeps this instance apart from other view models of the same class in the
        // fragment's store.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, UsePolicyViewModel.class);
    }

    @Override
    protected int getScreenName() {
        // Returns a string resource id, not text.
        return R.string.maxplore_screen_name_use_policy;
    }
}
