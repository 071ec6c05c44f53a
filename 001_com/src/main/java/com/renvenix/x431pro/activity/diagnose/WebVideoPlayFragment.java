/*
 * Plays a fixed network video in a VideoView with standard media controls. onCreateFragmentView
 * only inflates the layout, and the video view is looked up from the base class's mContentView
 * once the activity is created.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

public class WebVideoPlayFragment extends BaseFragment {

	private VideoView mVideoNet;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.web_video_play, container, false);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mVideoNet = (VideoView) mContentView.findViewById(R.id.video_net);
		initNetVideo();
	}
	private void initNetVideo() {
		// The controller gives the user play, pause and seek controls; start() is called at once,
		// and VideoView begins playback when the stream is prepared.
		MediaController mc = new MediaController(getActivity());
		mVideoNet.setMediaController(mc);
		mVideoNet.setVideoPath("https://flv2.bn.netease.com/videolib1/1811/26/OqJAZ893T/HD/OqJAZ893T-mobile.mp4");
		mVideoNet.start();
	}
}
