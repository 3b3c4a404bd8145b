/* Stand-in for Toro (not served): where a player resumes, and at what volume. */
package im.ene.toro.media;

public class PlaybackInfo {

    private long resumePosition;
    private final VolumeInfo volumeInfo = new VolumeInfo(false, 1f);

    public long getResumePosition() {
        return resumePosition;
    }

    public void setResumePosition(long resumePosition) {
        this.resumePosition = resumePosition;
    }

    public VolumeInfo getVolumeInfo() {
        return volumeInfo;
    }
}
