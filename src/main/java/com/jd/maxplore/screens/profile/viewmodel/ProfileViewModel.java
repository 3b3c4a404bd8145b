/*
 * Backs a user profile screen. It reads a user and that user's visited countries from a
 * ProfileRepository as LiveData, turns the loaded profile into display strings and flags, and
 * turns taps into one-shot navigation requests. The view must call each request getter before
 * start, updateShowedData or the tap handlers run, because those getters create the
 * MutableLiveData fields that the other methods write to. Country drawing on the map waits for
 * both the map and the country list to be ready, and the two flags make sure it happens once per
 * map. While the view model lives, a connection observer passes each connected state on to the
 * repository.
 */
package com.jd.maxplore.screens.profile.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.offlinedatabase.database.MXCountryModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.offline.database.entity.MXProfile;
import com.jd.maxplore.offline.database.entity.MXScore;
import com.jd.maxplore.offline.database.entity.MXSocialNetwork;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.profile.ProfileContract;
import com.jd.maxplore.screens.profile.model.ProfileRepository;
import com.jd.maxplore.util.EnumUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProfileViewModel extends MaxploreBaseViewModel implements ProfileContract.ViewModel {

	/**
	 * Created in the constructor and never replaced. It supplies the user, the visited countries,
	 * the network state and the logged user, and it carries out follow and unfollow calls.
	 */
	private ProfileRepository mRepository;


	/**
	 * Holds null until the repository loads the user. Most handlers below check getValue() and do
	 * nothing while it is null.
	 */
	private LiveData<MXUser> user;
	private LiveData<List<MXCountryModel>> visitedCountries;
	/**
	 * Stays null until updateShowedData builds it, keyed by network name. The
	 * checkCanOpen...Profile methods read it directly, so updateShowedData must have run with a
	 * loaded user before any of them is called.
	 */
	private Map<String, MXSocialNetwork> userSocialNetworks;

	/**
	 * Like every MutableLiveData field below, this stays null until its getter creates it. Methods
	 * that call setValue assume the view has already called that getter.
	 */
	private MutableLiveData<Boolean> requestEnableFacebookIcon;
	private MutableLiveData<Boolean> requestEnableInstagramIcon;
	private MutableLiveData<Boolean> requestEnableTwitterIcon;
	private MutableLiveData<Boolean> requestHideFacebookIcon;
	private MutableLiveData<Boolean> requestHideInstagramIcon;
	private MutableLiveData<Boolean> requestHideTwitterIcon;

	/**
	 * Each of these carries the shown user's id. It is set and then cleared to null, so it acts as
	 * a single event and not as lasting state.
	 */
	private MutableLiveData<Long> requestOpenFollowers;
	private MutableLiveData<Long> requestOpenFollowing;
	private MutableLiveData<Long> requestOpenUserMap;
	private MutableLiveData<Long> requestOpenUserStatistics;
	private MutableLiveData<Boolean> requestOpenSettings;

	/**
	 * Each carries the network's user identifier when the matching profile can be opened. It is
	 * cleared to null right after it is set.
	 */
	private MutableLiveData<String> requestOpenFacebookProfile;
	private MutableLiveData<String> requestOpenInstagramProfile;
	private MutableLiveData<String> requestOpenTwitterProfile;

	private MutableLiveData<String> requestUserProfilePicture;
	private MutableLiveData<String> requestUserName;
	private MutableLiveData<String> requestUserNickname;
	private MutableLiveData<String> requestUserFollowersQtd;
	private MutableLiveData<String> requestUserFollowingQtd;
	private MutableLiveData<String> requestUserTotalPoints;
	private MutableLiveData<String> requestUserTotalDoneChallenges;
	private MutableLiveData<String> requestUserWorldPercentage;

	private MutableLiveData<Boolean> requestShowLoggedUserActionButtons;
	private MutableLiveData<Boolean> requestIsFollowingUser;
	private MutableLiveData<Boolean> requestAnimateIcons;

	private MutableLiveData<String> requestOpenProfilePicture;
	private MutableLiveData<Boolean> requestCloseProfilePicture;

	private MutableLiveData<String> requestNotificationQtd;
	private MutableLiveData<String> requestShowCountryOnMap;

	/**
	 * Set while the full-size picture is shown. onProfilePictureSelected toggles it and
	 * onBackPressed clears it.
	 */
	private boolean isProfilePictureOpen = false;
	/**
	 * mapUpdated means the countries were already pushed to the current map. isMapBoxReady means a
	 * map has reported ready. updateMapView needs both before it draws.
	 */
	private boolean mapUpdated = false;
	private boolean isMapBoxReady = false;

	/**
	 * Ignores null and disconnected values, so the repository hears only about connections that
	 * are up.
	 */
	private Observer<Connection> connectionObserver = new Observer<Connection>() {
		@Override
		public void onChanged(@Nullable Connection connection) {
			if (connection != null && connection.isConnected())
				mRepository.onConnected();
		}
	};


	public ProfileViewModel(Long userId) {
		// The repository gets the app-wide connection LiveData through an identity map, so it
		// receives its own derived LiveData instance.
		mRepository = new ProfileRepository(Transformations.map(MaxploreConnection.get(), connection -> connection));

		// These identity maps return new LiveData objects that follow the repository's sources.
		// Like any Transformations.map result, they only update while something observes them.
		user = Transformations.map(mRepository.retrieveUser(userId), user -> user);
		visitedCountries = Transformations.map(mRepository.retrieveVisitedCountries(), list -> list);
		networkState2 = Transformations.map(mRepository.getNetworkState(), networkState -> networkState);
		// observeForever keeps these two derived streams active without a lifecycle owner, so the
		// connection observer works even while no view is attached. The removal in onCleared is
		// what ends that.
		networkState2.observeForever(networkStateObserver2);
		internetConnection = Transformations.map(mRepository.internetConnection(), connection -> connection);
		internetConnection.observeForever(connectionObserver);
	}

	@Override
	protected void onCleared() {
		super.onCleared();

		// Detaches the connection observer so it stops calling into the repository once the view
		// model is cleared.
		if (internetConnection.hasObservers())
			internetConnection.removeObserver(connectionObserver);
	}

	/**
	 * This screen shows no list, so hasList reports false and isListEmpty reports true.
	 */
	@Override
	protected boolean hasList() {
		return false;
	}

	@Override
	protected boolean isListEmpty() {
		return true;
	}

	private void updateNotifications() {
		// Shows the unread count as text, or an empty string when there are none. For example, 3
		// gives "3" and 0 gives "". Called from the first start and whenever the unread preference
		// changes.
		if (MaxplorePreferences.getUnreadNotifications() > 0)
			requestNotificationQtd.setValue(String.valueOf(MaxplorePreferences.getUnreadNotifications()));
		else
			requestNotificationQtd.setValue("");
	}

	@Override
	public void start() {
		// The badge is set only on the first start. After that, onSharedPreferenceChanged keeps it
		// current.
		if (isFirstStart) {
			isFirstStart = false;
			updateNotifications();
		}

		// The preference flag asks for a refresh. forceRefreshProfile clears it only when a user
		// has loaded, so a refresh requested too early is tried again on the next start.
		if (MaxplorePreferences.getRefreshProfile())
			forceRefreshProfile();
	}

	@Override
	public LiveData<MXUser> requestUser() {
		return user;
	}

	@Override
	public LiveData<List<MXCountryModel>> requestVisitedCountries() {
		return visitedCountries;
	}

	@Override
	public LiveData<String> requestNotificationQtd() {
		// Same lazy pattern as every getter below: create the field on first request and hand back
		// the same instance afterwards.
		if (requestNotificationQtd == null)
			requestNotificationQtd = new MutableLiveData<>();

		return requestNotificationQtd;
	}

	@Override
	public LiveData<String> requestShowCountryOnMap() {
		if (requestShowCountryOnMap == null)
			requestShowCountryOnMap = new MutableLiveData<>();

		return requestShowCountryOnMap;
	}

	@Override
	public LiveData<Boolean> requestEnableFacebookIcon() {
		if (requestEnableFacebookIcon == null)
			requestEnableFacebookIcon = new MutableLiveData<>();

		return requestEnableFacebookIcon;
	}

	@Override
	public LiveData<Boolean> requestEnableInstagramIcon() {
		if (requestEnableInstagramIcon == null)
			requestEnableInstagramIcon = new MutableLiveData<>();

		return requestEnableInstagramIcon;
	}

	@Override
	public LiveData<Boolean> requestEnableTwitterIcon() {
		if (requestEnableTwitterIcon == null)
			requestEnableTwitterIcon = new MutableLiveData<>();

		return requestEnableTwitterIcon;
	}

	@Override
	public LiveData<Boolean> requestHideFacebookIcon() {
		if (requestHideFacebookIcon == null)
			requestHideFacebookIcon = new MutableLiveData<>();

		return requestHideFacebookIcon;
	}

	@Override
	public LiveData<Boolean> requestHideInstagramIcon() {
		if (requestHideInstagramIcon == null)
			requestHideInstagramIcon = new MutableLiveData<>();

		return requestHideInstagramIcon;
	}

	@Override
	public LiveData<Boolean> requestHideTwitterIcon() {
		if (requestHideTwitterIcon == null)
			requestHideTwitterIcon = new MutableLiveData<>();

		return requestHideTwitterIcon;
	}

	@Override
	public LiveData<String> requestUserProfilePicture() {
		if (requestUserProfilePicture == null)
			requestUserProfilePicture = new MutableLiveData<>();

		return requestUserProfilePicture;
	}

	@Override
	public LiveData<String> requestUserName() {
		if (requestUserName == null)
			requestUserName = new MutableLiveData<>();

		return requestUserName;
	}

	@Override
	public LiveData<String> requestUserNickname() {
		if (requestUserNickname == null)
			requestUserNickname = new MutableLiveData<>();

		return requestUserNickname;
	}

	@Override
	public LiveData<String> requestUserTotalDoneChallenges() {
		if (requestUserTotalDoneChallenges == null)
			requestUserTotalDoneChallenges = new MutableLiveData<>();

		return requestUserTotalDoneChallenges;
	}

	@Override
	public LiveData<String> requestUserTotalPoints() {
		if (requestUserTotalPoints == null)
			requestUserTotalPoints = new MutableLiveData<>();

		return requestUserTotalPoints;
	}

	@Override
	public LiveData<String> requestUserFollowersQtd() {
		if (requestUserFollowersQtd == null)
			requestUserFollowersQtd = new MutableLiveData<>();

		return requestUserFollowersQtd;
	}

	@Override
	public LiveData<String> requestUserFollowingQtd() {
		if (requestUserFollowingQtd == null)
			requestUserFollowingQtd = new MutableLiveData<>();

		return requestUserFollowingQtd;
	}

	@Override
	public LiveData<String> requestUserWorldPercentage() {
		if (requestUserWorldPercentage == null)
			requestUserWorldPercentage = new MutableLiveData<>();

		return requestUserWorldPercentage;
	}

	@Override
	public LiveData<Boolean> requestShowLoggedUserActionButtons() {
		if (requestShowLoggedUserActionButtons == null)
			requestShowLoggedUserActionButtons = new MutableLiveData<>();

		return requestShowLoggedUserActionButtons;
	}

	@Override
	public LiveData<Boolean> requestIsFollowingUser() {
		if (requestIsFollowingUser == null)
			requestIsFollowingUser = new MutableLiveData<>();

		return requestIsFollowingUser;
	}

	@Override
	public LiveData<Boolean> requestAnimateIcons() {
		if (requestAnimateIcons == null)
			requestAnimateIcons = new MutableLiveData<>();

		return requestAnimateIcons;
	}

	@Override
	public LiveData<String> requestOpenProfilePicture() {
		if (requestOpenProfilePicture == null)
			requestOpenProfilePicture = new MutableLiveData<>();

		return requestOpenProfilePicture;
	}

	@Override
	public LiveData<Boolean> requestCloseProfilePicture() {
		if (requestCloseProfilePicture == null)
			requestCloseProfilePicture = new MutableLiveData<>();

		return requestCloseProfilePicture;
	}

	@Override
	public LiveData<Long> requestOpenFollowers() {
		if (requestOpenFollowers == null)
			requestOpenFollowers = new MutableLiveData<>();

		return requestOpenFollowers;
	}

	@Override
	public LiveData<Long> requestOpenFollowing() {
		if (requestOpenFollowing == null)
			requestOpenFollowing = new MutableLiveData<>();

		return requestOpenFollowing;
	}

	@Override
	public LiveData<Long> requestOpenUserMap() {
		if (requestOpenUserMap == null)
			requestOpenUserMap = new MutableLiveData<>();

		return requestOpenUserMap;
	}

	@Override
	public LiveData<Long> requestOpenUserStatistics() {
		if (requestOpenUserStatistics == null)
			requestOpenUserStatistics = new MutableLiveData<>();

		return requestOpenUserStatistics;
	}

	@Override
	public LiveData<String> requestOpenFacebookProfile() {
		if (requestOpenFacebookProfile == null)
			requestOpenFacebookProfile = new MutableLiveData<>();

		return requestOpenFacebookProfile;
	}

	@Override
	public LiveData<String> requestOpenInstagramProfile() {
		if (requestOpenInstagramProfile == null)
			requestOpenInstagramProfile = new MutableLiveData<>();

		return requestOpenInstagramProfile;
	}

	@Override
	public LiveData<String> requestOpenTwitterProfile() {
		if (requestOpenTwitterProfile == null)
			requestOpenTwitterProfile = new MutableLiveData<>();

		return requestOpenTwitterProfile;
	}

	@Override
	public LiveData<Boolean> requestOpenSettings() {
		if (requestOpenSettings == null)
			requestOpenSettings = new MutableLiveData<>();

		return requestOpenSettings;
	}

	@Override
	public void updateMapView() {
		// Needs all three conditions: the countries are not yet drawn on this map, the map is
		// ready, and the list has loaded. An empty list still sets mapUpdated, so nothing more is
		// drawn on that map.
		if (!mapUpdated && isMapBoxReady && visitedCountries.getValue() != null) {
			mapUpdated = true;

			// This block runs at most once per map, because mapUpdated is already set. If the
			// countries have not loaded when the map becomes ready, the block is skipped and the
			// flag stays clear, so a later call draws them.
			if (visitedCountries.getValue() != null && !visitedCountries.getValue().isEmpty())
				for (MXCountryModel country : visitedCountries.getValue())
					requestShowCountryOnMap.setValue(country.getId());
		}
	}

	@Override
	public void updateShowedData() {

		// Needs a loaded user with a profile. Otherwise none of the display values change.
		if (user.getValue() != null && user.getValue().getProfile().getTarget() != null) {
			MXProfile userProfile = user.getValue().getProfile().getTarget();
			boolean logged_user = (user.getValue().getId() == mRepository.getLoggedUser().getId());

			// All three icons start disabled, so a network that was removed or turned off since
			// the last call does not stay enabled.
			requestEnableFacebookIcon.setValue(false);
			requestEnableInstagramIcon.setValue(false);
			requestEnableTwitterIcon.setValue(false);

			//Different user from logged one, hidden the Social Network icons
			requestHideFacebookIcon.setValue(!logged_user);
			requestHideInstagramIcon.setValue(!logged_user);
			requestHideTwitterIcon.setValue(!logged_user);

			// Rebuilt on every call. If two entries share a network name, the later one replaces
			// the earlier.
			userSocialNetworks = new HashMap<>();
			List<MXSocialNetwork> socialNetworks = userProfile.getSocialNetworks();

			//Populates a Map with all user Social Networks
			//that will be used for user data available on this screen
			if (socialNetworks != null && !socialNetworks.isEmpty())
				for (MXSocialNetwork socialNetwork : socialNetworks)
					userSocialNetworks.put(socialNetwork.getNetwork().getTarget().getName(), socialNetwork);

			// An icon is enabled only when that network is in the map and its entry is active.
			if (!userSocialNetworks.isEmpty()) {
				//If the current person has each SN we need to check if it is active
				if (userSocialNetworks.containsKey(EnumUtil.MXSocialNetwork.FACEBOOK.value) && userSocialNetworks.get(EnumUtil.MXSocialNetwork.FACEBOOK.value).getActive())
					requestEnableFacebookIcon.setValue(true);
				if (userSocialNetworks.containsKey(EnumUtil.MXSocialNetwork.INSTAGRAM.value) && userSocialNetworks.get(EnumUtil.MXSocialNetwork.INSTAGRAM.value).getActive())
					requestEnableInstagramIcon.setValue(true);
				if (userSocialNetworks.containsKey(EnumUtil.MXSocialNetwork.TWITTER.value) && userSocialNetworks.get(EnumUtil.MXSocialNetwork.TWITTER.value).getActive())
					requestEnableTwitterIcon.setValue(true);
			}

			// A missing picture clears any earlier URL with null.
			if (user.getValue().getProfilePicture().getTarget() != null)
				requestUserProfilePicture.setValue(user.getValue().getProfilePicture().getTarget().getUrl());
			else
				requestUserProfilePicture.setValue(null);

			// Stays "0" when there are no scores or none matches the category. DecimalFormat
			// "0.00#" keeps two to three decimals, so 12.5 gives "12.50" and 3.14159 gives
			// "3.142". It uses the default locale's decimal separator.
			String totalWorld = "0";
			if (userProfile.getScores() != null && userProfile.getScores().size() > 0)
				for (MXScore score : userProfile.getScores())
					if (score.getChallengeCategory().getTarget().getUid().equalsIgnoreCase(EnumUtil.MXChallengeCategory.KING_TRAVELLER.value)) {
						totalWorld = new DecimalFormat("0.00#").format(score.getPercentage());
						break;
					}

			requestUserName.setValue(user.getValue().getName());
			requestUserNickname.setValue(user.getValue().getUsername());
			// Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
			requestUserTotalDoneChallenges.setValue(String.format(Locale.ENGLISH, "%d", userProfile.getTotalDoneChallenges()));
			requestUserTotalPoints.setValue(String.format(Locale.ENGLISH, "%d", userProfile.getTotalPoints()));
			// Follower and following counts are list sizes, with a null list shown as "0".
			requestUserFollowersQtd.setValue(userProfile.getFollowers() != null ? String.valueOf(userProfile.getFollowers().size()) : "0");
			requestUserFollowingQtd.setValue(userProfile.getFollowing() != null ? String.valueOf(userProfile.getFollowing().size()) : "0");
			requestUserWorldPercentage.setValue(totalWorld);

			// The logged user's own profile gets the action buttons. Any other profile instead
			// gets a check of whether the logged user already follows it.
			if (logged_user)
				requestShowLoggedUserActionButtons.setValue(true);
			else {
				requestShowLoggedUserActionButtons.setValue(false);

				//As long the logged user can check on any user account, we need to get
				//the logged user following in order to know if he already following this user profile
				MXProfile loggedProfile = mRepository.getLoggedUser().getProfile().getTarget();
				if (loggedProfile != null && loggedProfile.getFollowing() != null && loggedProfile.getFollowing().contains(user.getValue().getId()))
					requestIsFollowingUser.setValue(true);
				else
					requestIsFollowingUser.setValue(false);
			}

			// Set last, once every other display value has been published.
			requestAnimateIcons.setValue(true);
		}
	}

	@Override
	public Long getUserId() {
		// Returns -1 as a sentinel while no user has loaded.
		return user.getValue() != null ? user.getValue().getId() : -1l;
	}

	@Override
	public void forceRefreshProfile() {
		// Unboxing the Long makes this a numeric comparison against -1. The preference is cleared
		// only after a refresh is actually started.
		if (getUserId() != -1l) {
			mRepository.refreshProfile();
			MaxplorePreferences.setRefreshProfile(false);
		}
	}

	@Override
	public void onSharedPreferenceChanged(String key) {
		// Only the unread-notifications key updates anything. Other keys are ignored.
		if (key.equals("UNREAD_NOTIFICATIONS"))
			updateNotifications();
	}

	@Override
	public void onMapReady() {
		// The map may be ready before or after the countries load. Setting the flag and then
		// calling updateMapView covers the case where the map comes last. A new map, as after a
		// recreated view, has none of the countries drawn yet.
		isMapBoxReady = true;
		mapUpdated = false;
		updateMapView();
	}

	@Override
	public boolean onBackPressed() {
		// Returns true only when it closed the full-size picture, which means the back press was
		// handled. Otherwise the caller handles it.
		if (isProfilePictureOpen) {
			isProfilePictureOpen = false;
			requestCloseProfilePicture.setValue(true);

			return true;
		} else
			return false;
	}

	@Override
	public void onFollowRequest(boolean unfollow) {
		// With no user loaded there is nobody to follow, so the state falls back to not following.
		if (user.getValue() == null) {
			requestIsFollowingUser.setValue(false);
		} else if (unfollow) {
			mRepository.unFollowUser(user.getValue().getId(), new ResponseCallback<MXResponseSimpleData>() {
				@Override
				public void onError(String message) {
					// Both error callbacks show the same generic message and set the following
					// state back to true. Success leaves the current state as it is.
					ProfileViewModel.this.message.setValue(new MessageWrapper(R.string.message_error_occurred));
					requestIsFollowingUser.setValue(true);
				}

				@Override
				public void onError(MXResponseSimpleData response) {
					ProfileViewModel.this.message.setValue(new MessageWrapper(R.string.message_error_occurred));
					requestIsFollowingUser.setValue(true);
				}

				@Override
				public void onSuccess(MXResponseSimpleData response) {}
			});
		} else {
			// Same handling as unfollow, except a failure sets the state back to false, because
			// the follow did not take effect.
			mRepository.followUser(user.getValue().getId(), new ResponseCallback<MXResponseSimpleData>() {
				@Override
				public void onError(String message) {
					ProfileViewModel.this.message.setValue(new MessageWrapper(R.string.message_error_occurred));
					requestIsFollowingUser.setValue(false);
				}

				@Override
				public void onError(MXResponseSimpleData response) {
					ProfileViewModel.this.message.setValue(new MessageWrapper(R.string.message_error_occurred));
					requestIsFollowingUser.setValue(false);
				}

				@Override
				public void onSuccess(MXResponseSimpleData response) {}
			});
		}
	}

	@Override
	public void onProfilePictureSelected() {
		// A tap works only when the user has a picture with a non-empty URL. Otherwise it is
		// ignored and isProfilePictureOpen keeps its value.
		if (user.getValue() != null && user.getValue().getProfilePicture().getTarget() != null && user.getValue().getProfilePicture().getTarget().getUrl() != null && !user.getValue().getProfilePicture().getTarget().getUrl().isEmpty())
			if (isProfilePictureOpen) {
				isProfilePictureOpen = false;
				requestCloseProfilePicture.setValue(true);
			} else {
				isProfilePictureOpen = true;
				requestOpenProfilePicture.setValue(user.getValue().getProfilePicture().getTarget().getUrl());
			}
	}

	@Override
	public void checkCanOpenFollowers() {
		// These navigation requests are ignored until the user has loaded, and each one passes the
		// shown user's id. Each request is cleared once delivered, so an observer that comes after
		// a rotation does not open the screen again.
		if (user.getValue() != null) {
			requestOpenFollowers.setValue(user.getValue().getId());
			requestOpenFollowers.setValue(null);
		}
	}

	@Override
	public void checkCanOpenFollowing() {
		if (user.getValue() != null) {
			requestOpenFollowing.setValue(user.getValue().getId());
			requestOpenFollowing.setValue(null);
		}
	}

	@Override
	public void checkCanOpenUserMap() {
		if (user.getValue() != null) {
			requestOpenUserMap.setValue(user.getValue().getId());
			requestOpenUserMap.setValue(null);
		}
	}

	@Override
	public void checkCanOpenUserStatistics() {
		if (user.getValue() != null) {
			requestOpenUserStatistics.setValue(user.getValue().getId());
			requestOpenUserStatistics.setValue(null);
		}
	}

	@Override
	public void checkCanOpenFacebookProfile() {
		// Looks the network up by name. When it is missing or inactive, the settings request fires
		// instead. That request goes true and then straight back to false, so it acts as a single
		// event.
		MXSocialNetwork facebookSN = userSocialNetworks.get(EnumUtil.MXSocialNetwork.FACEBOOK.value);
		if (facebookSN != null && facebookSN.getActive()) {
			requestOpenFacebookProfile.setValue(facebookSN.getUserIdentifier());
			requestOpenFacebookProfile.setValue(null);
		} else {
			requestOpenSettings.setValue(true);
			requestOpenSettings.setValue(false);
		}
	}

	@Override
	public void checkCanOpenTwitterProfile() {
		// Same rule as Facebook, using the Twitter entry.
		MXSocialNetwork twitterSN = userSocialNetworks.get(EnumUtil.MXSocialNetwork.TWITTER.value);
		if (twitterSN != null && twitterSN.getActive()) {
			requestOpenTwitterProfile.setValue(twitterSN.getUserIdentifier());
			requestOpenTwitterProfile.setValue(null);
		} else {
			requestOpenSettings.setValue(true);
			requestOpenSettings.setValue(false);
		}
	}

	@Override
	public void checkCanOpenInstagramProfile() {
		// Same rule as Facebook, using the Instagram entry.
		MXSocialNetwork instagramSN = userSocialNetworks.get(EnumUtil.MXSocialNetwork.INSTAGRAM.value);
		if (instagramSN != null && instagramSN.getActive()) {
			requestOpenInstagramProfile.setValue(instagramSN.getUserIdentifier());
			requestOpenInstagramProfile.setValue(null);
		} else {
			requestOpenSettings.setValue(true);
			requestOpenSettings.setValue(false);
		}
	}
}
