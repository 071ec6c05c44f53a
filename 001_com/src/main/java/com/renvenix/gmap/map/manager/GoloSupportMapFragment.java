/*
 * SupportMapFragment subclass that passes each lifecycle call straight to super and, after every
 * onResume, notifies an optional onMapResumeListener. newInstance(GoogleMapOptions) puts the
 * options into the fragment's arguments Bundle and also keeps them in a field.
 */
package com.renvenix.gmap.map.manager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;

public class GoloSupportMapFragment extends SupportMapFragment {
	
	private GoogleMapOptions mGoogleMapOptions;
	
	public GoloSupportMapFragment() {
		super();
	}

	public GoloSupportMapFragment(GoogleMapOptions paramMapOptions) {

		super();
		mGoogleMapOptions = paramMapOptions;
	}

	public static GoloSupportMapFragment newInstance() {
		SupportMapFragment.newInstance();
		GoloSupportMapFragment localMapFragment = new GoloSupportMapFragment();
		return localMapFragment;
	}

	public static GoloSupportMapFragment newInstance(
			GoogleMapOptions paramMapOptions) {
		// Reuses the arguments Bundle that SupportMapFragment builds for these options; arguments
		// survive fragment recreation, but the field set by the constructor does not, because
		// recreation goes through the no-argument constructor.
		Bundle localArgs = SupportMapFragment.newInstance(paramMapOptions).getArguments();
		Log.v("GoloSupportMapFragment", "newInstance1111 paramMapOptions");
		GoloSupportMapFragment localMapFragment = new GoloSupportMapFragment(
				paramMapOptions);
		localMapFragment.setArguments(localArgs);
		return localMapFragment;
	}
 
	@Override  
	public void onAttach(Activity activity) {  
		super.onAttach(activity); 
		 
	} 
	 
	@Override  
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
         
	 }  

	private onMapResumeListener mlistener;

	public void setOnMapResumeListener(onMapResumeListener l) {
		mlistener = l;
	}
	
	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup parent, Bundle paramBundle) {
		View localView = super.onCreateView(paramLayoutInflater, parent,
				paramBundle);

		return localView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not just once, and only after super.onResume has finished; if no
		// listener is set, nothing happens.
		if (mlistener!=null) {
			mlistener.onFinish();
		}
	}

	public interface onMapResumeListener
	{
		void onFinish();
	}
}
