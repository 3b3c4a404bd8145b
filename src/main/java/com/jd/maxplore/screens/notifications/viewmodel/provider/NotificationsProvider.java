/*
 * Supplies a ViewModel factory that only builds NotificationsViewModel; being an inner class, it
 * is created through a NotificationsProvider instance.
 */
package com.jd.maxplore.screens.notifications.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.notifications.viewmodel.NotificationsViewModel;

public class NotificationsProvider {
    public class Notifications extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Accepts NotificationsViewModel or any supertype of it, such as ViewModel; any other
            // class throws.
            if (!modelClass.isAssignableFrom(NotificationsViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }

            return (T) new NotificationsViewModel();
        }
    }
}
