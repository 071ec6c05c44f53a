/*
 * No-op adapter: every callback from Google Maps' OnMapLoadedCallback and the three ListenerTemp
 * listener interfaces has an empty body, so a subclass overrides only the events it needs.
 */
package com.renvenix.gmap.map.manager;

import com.renvenix.golo3.tools.PropertyObservable;
import com.google.android.gms.maps.GoogleMap;

public class BaseMapListener extends PropertyObservable implements GoogleMap.OnMapLoadedCallback, ListenerTemp.OnMapStatusChangeListener, ListenerTemp.OnGetPoiSearchResultListener, ListenerTemp.MKOfflineMapListener {
	  
	@Override  
    public void onMapStatusChange(ListenerTemp.MapStatus paramMapStatus)
    {  
  
    }  
    @Override  
    public void onMapStatusChangeFinish(ListenerTemp.MapStatus paramMapStatus)  
    {  
  
    }  
    @Override  
    public void onMapStatusChangeStart(ListenerTemp.MapStatus paramMapStatus)  
    {  
  
    }  
  
    @Override  
    public void onMapLoaded()  
    {  
         
    }  
  
	@Override
	public void onGetPoiResult(ListenerTemp.PoiResult poiResult) {
		
	}
	@Override
	public void onGetPoiDetailResult(ListenerTemp.PoiDetailResult poiDetailResult) {
		  
	}  
	/**
	 * The two ints are the type and state that MKOfflineMapListener documents; both are ignored
	 * here.
	 */
	@Override
	public void onGetOfflineMapState(int arg0, int arg1) {
		 
	}   
	  
}
