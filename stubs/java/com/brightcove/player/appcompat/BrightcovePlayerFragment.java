/*
 * Stand-in for the Brightcove player SDK, which no registry serves here: a plain player written
 * from the app's calls, with only the members they use. It renders nothing; its video view
 * "plays" by moving its position with the clock and sends the events the app listens for.
 */
package com.brightcove.player.appcompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brightcove.player.view.BaseVideoView;

/** A fragment that holds a player; a subclass sets baseVideoView before onCreateView returns. */
public class BrightcovePlayerFragment extends Fragment {
    protected BaseVideoView baseVideoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return baseVideoView != null ? baseVideoView.getRootView() : null;
    }

    @Override
    public void onDestroyView() {
        if (baseVideoView != null) {
            baseVideoView.stopPlayback();
        }
        super.onDestroyView();
    }

    public boolean isLooping() {
        return false;
    }
}
