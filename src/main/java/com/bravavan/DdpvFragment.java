/*
 * Shows one image, fetched by Picasso from the url argument and center-cropped to fill the
 * fragment's view. newInstance stores the url in the arguments bundle, which the framework keeps
 * across fragment recreation, and onCreateView reads it back from there.
 */
package com.bravavan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class DdpvFragment extends Fragment {

    public static DdpvFragment newInstance(int page, String url) {
        DdpvFragment fragment = new DdpvFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView img = new ImageView(getActivity());
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Picasso loads asynchronously, so the view is returned empty and filled when the image
        // arrives.
        Picasso.with(getActivity()).load(getArguments().getString("url")).into(img);
        return img;
    }
}
