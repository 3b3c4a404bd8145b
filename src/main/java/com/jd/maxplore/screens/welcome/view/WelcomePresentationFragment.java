/*
 * Shows one page of the welcome presentation. Its view model supplies the layout resource, which
 * picks both the inflated view and the branch that sets the screen name and wires the page's
 * buttons to this fragment. Clicks are mapped by view id to the host. The next buttons on pages
 * one and two advance, the skip labels leave early, and the done button on page three ends the
 * flow.
 */
package com.jd.maxplore.screens.welcome.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.welcome.viewmodel.WelcomePresentationViewModel;

public class WelcomePresentationFragment
        extends MaxploreBaseFragment<WelcomePresentationViewModel, WelcomePresentationFragment.WelcomePresentationHost>
        implements View.OnClickListener {

    /**
     * Set in onCreateView, so getScreenName returns 0 until the view has been created.
     */
    private int screenName;

    public WelcomePresentationFragment() {
        // Requires empty public constructor
    }

    @Override
    protected int getScreenName() {
        return screenName;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The switch below reads the layout id again to choose how to wire the page just inflated.
        final View root = inflater.inflate(this.mViewModel.getPageLayoutId(), container, false);
        Button nextButton;

        switch (this.mViewModel.getPageLayoutId()) {
            // region PresentationPage1
            case R.layout.welcome_presentation_1_fragment: {

                screenName = R.string.maxplore_screen_name_welcome_presentation_1;
                nextButton = root.findViewById(R.id.welcome_presentation_1_fragment_button_next);
                TextView skipLabel = root.findViewById(R.id.welcome_presentation_1_fragment_label_skip);

                // The lookups are null-checked, so a layout without the button or label is still
                // inflated, with that control left unwired.
                if (nextButton != null)
                    nextButton.setOnClickListener(this);

                if (skipLabel != null)
                    skipLabel.setOnClickListener(this);

                break;
            }
            // endregion
            // region PresentationPage2
            case R.layout.welcome_presentation_2_fragment: {

                screenName = R.string.maxplore_screen_name_welcome_presentation_2;
                nextButton = root.findViewById(R.id.welcome_presentation_2_fragment_button_next);
                TextView skipLabel = root.findViewById(R.id.welcome_presentation_2_fragment_label_skip);


                if (nextButton != null)
                    nextButton.setOnClickListener(this);

                if (skipLabel != null)
                    skipLabel.setOnClickListener(this);

                break;
            }
            // endregion
            // region PresentationPage3
            default: {

                screenName = R.string.maxplore_screen_name_welcome_presentation_3;
                nextButton = root.findViewById(R.id.welcome_presentation_3_fragment_button_done);

                if (nextButton != null)
                    nextButton.setOnClickListener(this);

                break;
            }

            // endregion
        }

        return root;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed are ignored; both next buttons share nextPresentation and both skip
        // labels share skipPresentation.
        switch (view.getId()) {

            case R.id.welcome_presentation_1_fragment_button_next: {
                mHost.nextPresentation();
                break;
            }

            case R.id.welcome_presentation_1_fragment_label_skip: {
                mHost.skipPresentation();
                break;
            }

            case R.id.welcome_presentation_2_fragment_button_next: {
                mHost.nextPresentation();
                break;
            }

            case R.id.welcome_presentation_2_fragment_label_skip: {
                mHost.skipPresentation();
                break;
            }

            case R.id.welcome_presentation_3_fragment_button_done: {
                mHost.finishPresentation();
                break;
            }
        }
    }

    @Override
    protected void initViewModel() {
        // Fetched from this fragment's store under viewModelKey, using the factory held in
        // mFactory.
        mViewModel = ViewModelProviders.of(
                this,
                mFactory
        ).get(viewModelKey,WelcomePresentationViewModel.class);
    }

    public interface WelcomePresentationHost extends BaseHost {

        void nextPresentation();

        void skipPresentation();

        void finishPresentation();
    }
}
