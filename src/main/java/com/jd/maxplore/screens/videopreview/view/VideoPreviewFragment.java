/*
 * Plays the captured video with ExoPlayer and lets the user go back or accept it. The player is
 * built and prepared in onCreateView, started and paused by onResume and onPause, and released in
 * onDetach. Accepting builds a post editor intent in add mode that carries the untrimmed captured
 * file and the challenge id, and the host activity launches it.
 */
package com.jd.maxplore.screens.videopreview.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.editpost.view.EditPostActivity;
import com.jd.maxplore.screens.videopreview.viewmodel.VideoPreviewViewModel;
import com.jd.maxplore.util.EnumUtil;

public class VideoPreviewFragment extends MaxploreBaseFragment<VideoPreviewViewModel, VideoPreviewFragment.VideoPreviewHost> implements View.OnClickListener {

    /**
     * Shared by onResume, onPause and onDetach, which start, pause and release the player built in
     * onCreateView.
     */
    private SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout
        View v = inflater.inflate(R.layout.video_preview_fragment, container, false);

        ImageView backIcon = v.findViewById(R.id.video_preview_fragment_icon_back);
        Button nextButton = v.findViewById(R.id.video_preview_fragment_button_next);
        PlayerView videoView = v.findViewById(R.id.video_preview_fragment_video);

        backIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // This first bandwidth meter feeds adaptive track selection; the second one below feeds
        // the data source factory.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this.getContext()).build();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(requireActivity(), trackSelector);

        videoView.setPlayer(player);
        // The user agent is built from the app name string and is used only by the data source
        // factory.
        String userAgent = Util.getUserAgent(requireActivity(), getString(R.string.maxplore_app_name));

        DefaultBandwidthMeter bandwidthMeter2 = new DefaultBandwidthMeter.Builder(this.getContext()).build();

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(requireActivity(), userAgent, bandwidthMeter2);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // A local file URI is read through the default extractors; the two null arguments leave
        // the source without an event handler or listener.
        ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.fromFile(mViewModel.getCapturedVideo()), dataSourceFactory, extractorsFactory, null, null);

        // prepare only loads the source. Playback starts once onResume sets playWhenReady.
        player.prepare(videoSource);

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Releasing frees the player's resources; the guard covers a fragment that was detached
        // without ever creating its view, and so without a player.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resuming makes the prepared player start playback once it is ready; onPause below stops
        // it without releasing it.
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    //********* Controls events handler *********//

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.video_preview_fragment_icon_back:
                mHost.closeScreen();
                break;

            case R.id.video_preview_fragment_button_next:
                // Unlike the editor screen, which forwards the trimmed file, this passes the
                // captured file unchanged, in add mode and with the selected challenge id.
                Intent intent = new Intent(requireActivity(), EditPostActivity.class);

                intent.putExtra("EXTRA_ACTIVITY_MODE", EnumUtil.MXMode.ADD.value);
                intent.putExtra("EXTRA_CAPTURED_VIDEO", mViewModel.getCapturedVideo());
                intent.putExtra("EXTRA_CHALLENGE_ID", mViewModel.getSelectedChallengeId());

                mHost.acceptCapturedVideo(intent);
                break;

        }

    }

    //********* ViewModel handler *********//

    @Override
    protected void initViewModel() {
        // Uses the factory and key that the activity supplied, so the ViewModel is kept across
        // configuration changes under that key.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, VideoPreviewViewModel.class);
    }

    //********* MaxploreBaseFragment abstract method implementation *********//

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_video_preview;
    }

    //********* Fragment interface *********//

    public interface VideoPreviewHost extends MaxploreBaseFragment.BaseHost {

        void acceptCapturedVideo(Intent intent);

    }

}
