/*
 * Shows the list of used libraries as HTML-formatted text, with a back button that closes the
 * screen through the host. It subscribes to the view model's used-libs text in onCreate and
 * renders each value into a TextView looked up in onCreateView.
 */
package com.jd.maxplore.screens.usedlibs.view;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.usedlibs.viewmodel.UsedLibsViewModel;

public class UsedLibsFragment extends MaxploreBaseFragment<UsedLibsViewModel, UsedLibsFragment.UsedLibsHost>
        implements View.OnClickListener {

    interface UsedLibsHost extends MaxploreBaseFragment.BaseHost {

    }

    /**
     * Reassigned each time the view is created, so updates always reach the current view.
     */
    private TextView libs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mViewModel must already be set when this runs; since values reach the observer only once
        // the fragment is started, onCreateView has set libs by then.
        mViewModel.requestUsedLibs().observe(this, this::showUsedLibs);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.used_libs_fragment, container, false);

        AppCompatImageView buttonBack = view.findViewById(R.id.used_libs_fragment_image_back);
        libs = view.findViewById(R.id.used_libs_fragment_libs);

        buttonBack.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener, so no other click closes the screen.
        if (view.getId() == R.id.used_libs_fragment_image_back) {
            mHost.closeScreen();
        }
    }

    @Override
    protected void initViewModel() {
        // A keyed get returns the same view model for the same key, so the used-libs text survives
        // configuration changes.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, UsedLibsViewModel.class);
    }

    public void showUsedLibs(String value) {
        // The text is interpreted as HTML, so markup in the value is rendered as styled text.
        libs.setText(Html.fromHtml(value));
    }

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_used_libs;
    }
}
