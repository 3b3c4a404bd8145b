/*
 * Supplies the terms-of-use view model factory, which builds only TermsOfUseViewModel instances;
 * Terms is an inner class, so creating it needs an enclosing TermsOfUseProvider instance.
 */
package com.jd.maxplore.screens.terms.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.terms.viewmodel.TermsOfUseViewModel;

public class TermsOfUseProvider {

    public class Terms extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Accepts TermsOfUseViewModel itself or any supertype of it, such as ViewModel.
            if (!modelClass.isAssignableFrom(TermsOfUseViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
            return (T) new TermsOfUseViewModel();
        }
    }
}
