/*
 * Builds the map screen's view model through a factory that only knows how to create a
 * MapViewModel.
 */
package com.jd.maxplore.screens.map.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.map.viewmodel.MapViewModel;

public class MapProvider {

    public class Map extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // The check passes for MapViewModel or any supertype of it, such as ViewModel itself;
            // any other class throws.
            if (modelClass.isAssignableFrom(MapViewModel.class)) {
                return (T) new MapViewModel();
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

}
