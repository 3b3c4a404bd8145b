/*
 * Supplies the ViewModel factory for the edit-profile screen: the inner EditProfile factory builds
 * a new EditProfileViewModel for a matching class and throws for any other.
 */
package com.jd.maxplore.screens.editprofile.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.editprofile.viewmodel.EditProfileViewModel;

public class EditProfileProvider {
	
	/**
	 * Non-static inner class, so it is created through a provider instance, as in new
	 * EditProfileProvider().new EditProfile().
	 */
	public class EditProfile extends ViewModelProvider.NewInstanceFactory {
		@NonNull
		@Override
		public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
			// isAssignableFrom also accepts a supertype such as ViewModel itself; any unrelated
			// class falls through to the exception.
			if (modelClass.isAssignableFrom(EditProfileViewModel.class)) {
				//noinspection unchecked
				return (T) new EditProfileViewModel();
			}
			throw new IllegalArgumentException("Unknown ViewModel class");
		}
	}
}
