/* Stand-in for Toro (not served): a player's mute flag and volume. */
package im.ene.toro.media;

public class VolumeInfo {

    private boolean mute;
    private float volume;

    public VolumeInfo(boolean mute, float volume) {
        setTo(mute, volume);
    }

    public void setTo(boolean mute, float volume) {
        this.mute = mute;
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
