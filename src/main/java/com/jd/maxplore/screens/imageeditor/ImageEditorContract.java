/*
 * Declares what the image editor screen reads from its view model: the image file, the mode and
 * selected challenge, plus the one-shot signal that the edited image has been handled.
 */
package com.jd.maxplore.screens.imageeditor;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

import java.io.File;

public interface ImageEditorContract {

      interface ViewModel extends MaxploreBaseViewModelContract {

          LiveData<Boolean> requestFinishImageEdition();
          void onImageEdited(String encodedImage);
          boolean isCapturingProfilePicture();
          MXChallenge getSelectedChallenge();
          File getCapturedImage();

      }

}
