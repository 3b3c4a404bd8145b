/*
 * Shows the team as a paged list and opens a member's social profile when the view model asks for
 * it. onCreate subscribes to the view model's four LiveData streams. onCreateView builds the
 * RecyclerView and an adapter that shares the same view model. Network state and list updates are
 * forwarded to that adapter. Each open request tries the platform's app first and falls back to a
 * web page.
 */
package com.jd.maxplore.screens.team.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.model.offlinedatabase.database.MXTeamMember;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.team.view.adapter.TeamRecycleAdapter;
import com.jd.maxplore.screens.team.viewmodel.TeamViewModel;

public class TeamFragment extends MaxploreBaseFragment<TeamViewModel, TeamFragment.TeamHost> implements View.OnClickListener {

    private TeamRecycleAdapter teamAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mViewModel is used right after super.onCreate, so it must be set by then. Observers are
        // tied to the fragment's lifecycle.
        mViewModel.requestedTeamMemberList().observe(this, this::onTeamMemberListChanged);
        mViewModel.requestedOpenMemberFacebook().observe(this, this::openFacebook);
        mViewModel.requestedOpenMemberInstagram().observe(this, this::openInstagram);
        mViewModel.requestedOpenMemberTwitter().observe(this, this::openTwitter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.team_fragment, container, false);

        AppCompatImageView imageBack = view.findViewById(R.id.team_fragment_image_back);
        RecyclerView teamRecyclerView = view.findViewById(R.id.team_fragment_recycler_view);

        imageBack.setOnClickListener(this);

        // LinearLayoutManager is subclassed only so getExtraLayoutSpace can be overridden.
        teamRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out rows up to 100 extra pixels beyond the visible area, so nearby rows are
                // bound before they scroll into view.
                return 100;
            }
        });

        // The adapter receives the view model, which binds each row and receives the social icon
        // clicks.
        teamAdapter = new TeamRecycleAdapter(requireActivity(), mViewModel);
        teamRecyclerView.setAdapter(teamAdapter);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.team_fragment_image_back) {
            mHost.closeScreen();
        }
    }

    @Override
    protected void initViewModel() {
        // The view model is fetched under viewModelKey with the factory supplied by the host, so a
        // fragment under the same key gets the same instance.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, TeamViewModel.class);
    }

    @Override
    public void onNetworkStateChanged(NetworkState networkState) {
        super.onNetworkStateChanged(networkState);
        teamAdapter.onNetworkStateChanged(networkState);
    }

    public void onTeamMemberListChanged(PagedList<MXTeamMember> teamMemberList) {
        // The paged adapter diffs the new list against the current one and animates only the
        // changes.
        teamAdapter.submitList(teamMemberList);
    }

    public void openFacebook(String facebookAccount) {
        // A null account, for example an empty emission, opens nothing.
        if (facebookAccount != null) {
            try {
                Uri uri;

                // getPackageInfo throws when the Facebook app is not installed. The installed
                // version picks between the two deep-link formats.
                if (requireActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode >= 3002058) {
                    uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/" + facebookAccount);
                } else {
                    uri = Uri.parse("fb://profile/" + facebookAccount);
                }

                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Throwable t) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + facebookAccount)));
            }
        }
    }

    public void openInstagram(String instagramAccount) {
        if (instagramAccount != null) {

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + instagramAccount));
                // Restricting the intent to the Instagram package makes startActivity throw when
                // that app is absent, which triggers the browser fallback.
                intent.setPackage("com.instagram.android");
                startActivity(intent);
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + instagramAccount)));
            }
        }
    }

    public void openTwitter(String twitterAccount) {
        if (twitterAccount != null) {
            final Intent intent;

            try {
                // The twitter scheme only resolves when an app handles it. Otherwise startActivity
                // throws and the web URL is opened instead.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + twitterAccount));
                startActivity(intent);
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + twitterAccount)));
            }
        }
    }

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_team;
    }

    /**
     * Adds nothing to BaseHost. The activity implements it to provide closeScreen and logout.
     */
    interface TeamHost extends BaseHost {

    }
}
