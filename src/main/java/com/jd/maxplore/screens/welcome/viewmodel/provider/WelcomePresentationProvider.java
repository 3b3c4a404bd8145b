/*
 * Carries one page's layout id into the view model a ViewModelProvider asks for: the factory
 * stores it, and create passes it to WelcomePresentationViewModel's constructor.
 */
package com.jd.maxplore.screens.welcome.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.welcome.viewmodel.WelcomePresentationViewModel;

public class WelcomePresentationProvider {

    /**
     * Factory that passes a page's layout into WelcomePresentationViewModel. It is an inner class,
     * so it is built as provider.new WelcomePresentation(...).
     */
    public class WelcomePresentation extends ViewModelProvider.NewInstanceFactory {

        /**
         * Resource id of the page layout, fixed for this factory.
         */
        private int pageLayoutId;

        public WelcomePresentation(int pageLayoutId) {
            this.pageLayoutId = pageLayoutId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Passes for WelcomePresentationViewModel or a supertype of it; a request for
            // WelcomeNicknameViewModel.class, for example, fails and throws below.
            if (modelClass.isAssignableFrom(WelcomePresentationViewModel.class)) {
                return (T) new WelcomePresentationViewModel(pageLayoutId);
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
