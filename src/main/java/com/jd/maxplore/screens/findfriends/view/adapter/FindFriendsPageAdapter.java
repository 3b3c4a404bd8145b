/*
 * Pager adapter with one page per friends response, each a new SocialNetworkFriendsFragment given
 * a view model factory built from that response. It records the primary fragment and the one
 * before it so callers can reach the visible page. Titles come from each response's network common
 * name.
 */
package com.jd.maxplore.screens.findfriends.view.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jd.maxplore.model.restservice.response.MXResponseFriends;
import com.jd.maxplore.screens.findfriends.view.SocialNetworkFriendsFragment;
import com.jd.maxplore.screens.findfriends.viewmodel.provider.SocialNetworkFriendsProvider;

import java.util.List;

public class FindFriendsPageAdapter extends FragmentStatePagerAdapter {


  /**
   * Both are updated only in setPrimaryItem and are null until the pager first picks a primary
   * page.
   */
  private SocialNetworkFriendsFragment currentFragment;
  private SocialNetworkFriendsFragment previousFragment;

  private List<MXResponseFriends> friendsResponse;

  public FindFriendsPageAdapter(FragmentManager fragmentManager, List<MXResponseFriends> friendsResponse) {
    super(fragmentManager);
    this.friendsResponse = friendsResponse;
  }

  public SocialNetworkFriendsFragment getCurrentFragment() {
    return currentFragment;
  }

  public SocialNetworkFriendsFragment getPreviousFragment() {
    return previousFragment;
  }

  @Override
  public int getCount() {
    return friendsResponse.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return friendsResponse.get(position).getSocialNetwork().getCommonName();
  }

  @NonNull
  @Override
  public Fragment getItem(int position) {
    SocialNetworkFriendsFragment friendsFragment = new SocialNetworkFriendsFragment();
    // The key combines position and name, e.g. position 1 named "Twitter" gives
    // "FindFriendsPageAdapter:1:Twitter", so each page gets its own view model.
    friendsFragment.defineViewModelFactory(new SocialNetworkFriendsProvider().new Friends(friendsResponse.get(position)), "FindFriendsPageAdapter:" + position + ":" + friendsResponse.get(position).getSocialNetwork().getCommonName());
    return friendsFragment;
  }

  @Override
  public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    // The pager can call this again for the same page, in which case previous and current end up
    // as the same fragment.
    previousFragment = currentFragment;
    currentFragment = (SocialNetworkFriendsFragment) object;
    super.setPrimaryItem(container, position, object);
  }
}
