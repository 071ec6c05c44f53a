package com.renvenix.gmap.map.manager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * SupportMapFragment subclass whose only added behaviour is a callback after each resume.
 */
public class GoloSupportMapFragment extends SupportMapFragment {
	
	private GoogleMapOptions mGoogleMapOptions;
	
	public GoloSupportMapFragment() {
		super();
	}

	/**
	 * Android recreates fragments through the no-argument constructor, so options passed here are
	 * not restored after recreation.
	 */
	public GoloSupportMapFragment(GoogleMapOptions paramMapOptions) {

		super();
		mGoogleMapOptions = paramMapOptions;
	}

	public static GoloSupportMapFragment newInstance() {
        AppMethodBeat.i(58761);
		SupportMapFragment.newInstance();
		GoloSupportMapFragment localMapFragment = new GoloSupportMapFragment();
        AppMethodBeat.o(58761);
		return (GoloSupportMapFragment) localMapFragment;
	}

	public static GoloSupportMapFragment newInstance(
			GoogleMapOptions paramMapOptions) {
        AppMethodBeat.i(58762);
		Bundle localArgs = SupportMapFragment.newInstance(paramMapOptions).getArguments();
		Log.v("GoloSupportMapFragment", "newInstance1111 paramMapOptions");
		GoloSupportMapFragment localMapFragment = new GoloSupportMapFragment(
				paramMapOptions);
		localMapFragment.setArguments(localArgs);
        AppMethodBeat.o(58762);
		return localMapFragment;
	}
 
	@Override  
	public void onAttach(Activity activity) {  
        AppMethodBeat.i(58763);
		super.onAttach(activity); 
        AppMethodBeat.o(58763);
		 
	} 
	 
	@Override  
	public void onCreate(Bundle savedInstanceState){
        AppMethodBeat.i(58764);
		super.onCreate(savedInstanceState);
         
        AppMethodBeat.o(58764);
	 }  

	private onMapResumeListener mlistener;

	/**
	 * Passing null turns the callback off. The listener is a plain field, so it is not kept when
	 * the fragment is recreated.
	 */
	public void setOnMapResumeListener(onMapResumeListener l) {
		mlistener = l;
	}
	
	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup parent, Bundle paramBundle) {
        AppMethodBeat.i(58765);
		View localView = super.onCreateView(paramLayoutInflater, parent,
				paramBundle);
        AppMethodBeat.o(58765);

		return localView;
	}

	@Override
	public void onDestroy() {
        AppMethodBeat.i(58766);
		super.onDestroy();
        AppMethodBeat.o(58766);
	}

	@Override
	public void onPause() {
        AppMethodBeat.i(58767);
		super.onPause();
        AppMethodBeat.o(58767);
	}

	@Override
	public void onResume() {
        AppMethodBeat.i(58768);
		super.onResume();
		// Runs after super.onResume on every resume, not only the first one.
		if (mlistener!=null) {
			mlistener.onFinish();
		}
        AppMethodBeat.o(58768);
	}

	public interface onMapResumeListener
	{
		void onFinish();
	}
}
