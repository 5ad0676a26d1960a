/*
 * Optionally inflates a view for a step shown before the challenge, and reports when that step
 * completes. Completing only forwards this holder to the listener, if one was given.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class ChallengeReadyViewHolder {
    /* package */ ViewGroup view;

    public ChallengeReadyViewHolder(Listener listener, ViewGroup parent, int layoutResID) {
        this.listener = listener;
        // A layout id of -1 skips inflation, so getView then returns null; otherwise the view is
        // inflated against the parent without being attached.
        if (layoutResID != -1) {
            view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(layoutResID, parent, false);
        }
    }

    public ViewGroup getView() {
        return view;
    }

    private Listener listener;

    public interface Listener {
        public void onChanged(ChallengeReadyViewHolder viewHolder);
    }

    protected void notifyListener() {
        if (listener != null) {
            listener.onChanged(this);
        }
    }

    public void complete() {
        notifyListener();
    }
}
