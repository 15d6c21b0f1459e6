// Stand-in for the maps SDK's SupportMapFragment, written for this project (not the SDK): a
// fragment with a plain view that draws no map; it hands each getMapAsync caller, on the main
// looper once its view exists, one in-memory GoogleMap (see that class for the test hooks).
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    /**
     * Any thread may call this here, while the SDK requires the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        if (getView() != null) flush();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flush();
    }

    private void flush() {
        Handler main = new Handler(Looper.getMainLooper());
        for (OnMapReadyCallback callback : pending) main.post(() -> callback.onMapReady(map));
        pending.clear();
    }
}
