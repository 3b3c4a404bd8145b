/*
 * Stand-in for Toro's ExoPlayer helper (not served): binds a stand-in SimpleExoPlayer for one uri to
 * a ToroPlayer's PlayerView, and keeps its latest playback info and volume across release.
 */
package im.ene.toro.exoplayer;

import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;
import im.ene.toro.widget.Container;

public class ExoPlayerViewHelper {

    private final ToroPlayer player;
    private final Uri uri;
    private final PlaybackInfo playbackInfo = new PlaybackInfo();
    private final VolumeInfo volumeInfo = new VolumeInfo(false, 1f);
    private SimpleExoPlayer exoPlayer;

    public ExoPlayerViewHelper(ToroPlayer player, Uri uri) {
        this.player = player;
        this.uri = uri;
    }

    /**
     * Creates and prepares the player on first use, then resumes it from the given info.
     */
    public void initialize(Container container, PlaybackInfo info) {
        if (info != null && info != playbackInfo) {
            playbackInfo.setResumePosition(info.getResumePosition());
            float volume = info.getVolumeInfo().getVolume();
            playbackInfo.getVolumeInfo().setTo(volume == 0, volume);
        }
        if (exoPlayer == null) {
            exoPlayer = ExoPlayerFactory.newSimpleInstance(container.getContext(), null);
            exoPlayer.prepare(new ExtractorMediaSource(uri, null, null, null, null));
            setPlayerOnView(exoPlayer);
        }
        exoPlayer.seekTo(playbackInfo.getResumePosition());
        setVolume(playbackInfo.getVolumeInfo().getVolume());
    }

    public PlaybackInfo getLatestPlaybackInfo() {
        if (exoPlayer != null) {
            playbackInfo.setResumePosition(exoPlayer.getCurrentPosition());
        }
        return playbackInfo;
    }

    public VolumeInfo getVolumeInfo() {
        return volumeInfo;
    }

    public void setVolume(float volume) {
        volumeInfo.setTo(volume == 0, volume);
        if (exoPlayer != null) {
            exoPlayer.setVolume(volume);
        }
    }

    public void play() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    public void pause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    public boolean isPlaying() {
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    public void release() {
        if (exoPlayer != null) {
            getLatestPlaybackInfo();
            setPlayerOnView(null);
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    private void setPlayerOnView(SimpleExoPlayer exoPlayer) {
        View view = player.getPlayerView();
        if (view instanceof PlayerView) {
            ((PlayerView) view).setPlayer(exoPlayer);
        }
    }
}
