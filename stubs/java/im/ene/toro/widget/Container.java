/*
 * Stand-in for Toro (not served): a RecyclerView that, whenever it settles, plays the first
 * ToroPlayer holder (by player order) that wants to play, pauses the others, and releases players
 * whose views leave it.
 */
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import im.ene.toro.ToroPlayer;

public class Container extends RecyclerView {

    private final Set<ToroPlayer> initialized = new HashSet<>();

    public Container(Context context) {
        this(context, null);
    }

    public Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            dispatchPlayers();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getScrollState() == SCROLL_STATE_IDLE) {
            post(this::dispatchPlayers);
        }
    }

    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer && initialized.remove(holder)) {
            ToroPlayer player = (ToroPlayer) holder;
            player.pause();
            player.release();
        }
    }

    private void dispatchPlayers() {
        ToroPlayer chosen = null;
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof ToroPlayer && ((ToroPlayer) holder).wantsToPlay()
                    && (chosen == null || ((ToroPlayer) holder).getPlayerOrder() < chosen.getPlayerOrder())) {
                chosen = (ToroPlayer) holder;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof ToroPlayer && holder != chosen && ((ToroPlayer) holder).isPlaying()) {
                ((ToroPlayer) holder).pause();
            }
        }
        if (chosen != null) {
            if (initialized.add(chosen)) {
                // Hands the player a null PlaybackInfo, so a player that detached and comes back
                // starts again from its own helper's state; Toro's Container passes the
                // PlaybackInfo it has cached for that player order.
                chosen.initialize(this, null);
            }
            if (!chosen.isPlaying()) {
                chosen.play();
            }
        }
    }
}
