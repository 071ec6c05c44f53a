/*
 * Lets the user pick two startup defaults, each from three image checkboxes. The first group is
 * stored as "default_module" (management 0, diagnose 1, applications 2, default 1) and the second
 * as "default_diag_content_item" (new session 0, maintenance reset 1, previous sessions 2, default
 * 0). Both groups are painted from saved preferences when the view is built, and each click
 * repaints its group through resetCheck and writes the index back at once. On resume it selects
 * position 26 in the shared MutiItemController.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.utils.Tools;

public class DefaultPageFragment extends BaseFragment  implements View.OnClickListener{
	private ImageView applications_check,management_check,new_session_check,
	diagnose_check,maintenance_reset_check,pervious_sessions_check;
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_default_page, container,false);
		diagnose_check=(ImageView) v.findViewById(R.id.diagnose_check);
		diagnose_check.setOnClickListener(this);
		management_check=(ImageView) v.findViewById(R.id.management_check);
		management_check.setOnClickListener(this);
		applications_check=(ImageView) v.findViewById(R.id.applications_check);
		applications_check.setOnClickListener(this);
		new_session_check=(ImageView) v.findViewById(R.id.new_session_check);
		new_session_check.setOnClickListener(this);
		maintenance_reset_check=(ImageView) v.findViewById(R.id.maintenance_reset_check);
		maintenance_reset_check.setOnClickListener(this);
		pervious_sessions_check=(ImageView) v.findViewById(R.id.pervious_sessions_check);
		pervious_sessions_check.setOnClickListener(this);
		
		// Read before returning the view, so the boxes show the stored choice on first display;
		// resetCheck only sets background resources, so it can run before the view is attached.
		int firstPageDefItem=PreferencesManager.getInstance(getActivity()).get("default_module",1);
		resetCheck(firstPageDefItem,true);
        int secondPageDefItem=PreferencesManager.getInstance(getActivity()).get("default_diag_content_item", 0);
        resetCheck(secondPageDefItem, false);
		return v;
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.management_check){
			// Repainting and the write use the same index, so the painted box and the stored value
			// stay in step.
			resetCheck(0,true);
			PreferencesManager.getInstance(getActivity()).put("default_module", 0);
		}else if(id==R.id.diagnose_check){
			resetCheck(1,true);
			PreferencesManager.getInstance(getActivity()).put("default_module", 1);
		}else if(id==R.id.applications_check){
			resetCheck(2,true);
			PreferencesManager.getInstance(getActivity()).put("default_module", 2);
		}else if(id==R.id.new_session_check){
			resetCheck(0,false);
			PreferencesManager.getInstance(getActivity()).put("default_diag_content_item", 0);
		}else if(id==R.id.maintenance_reset_check){
			resetCheck(1,false);
			PreferencesManager.getInstance(getActivity()).put("default_diag_content_item", 1);	
		}else if(id==R.id.pervious_sessions_check){
			resetCheck(2,false);
			PreferencesManager.getInstance(getActivity()).put("default_diag_content_item", 2);
		}
	}
	
	/**
	 * 重置CHECK状态
	 * @param pos
	 * @param isFirst
	 */
	private void resetCheck(int pos,boolean isFirst) {
		// One box in the chosen group gets the theme's checked drawable and the other two get the
		// plain one; the other group is left alone. Example: pos 1 with isFirst false checks
		// maintenance_reset_check. A stored value outside 0 to 2 falls to default and leaves every
		// box as laid out.
		switch (pos) {
		case 0:
			if(isFirst){
				diagnose_check.setBackgroundResource(R.drawable.mt_check_box_normal);
				// The checked image comes from the matco_check_box_checked theme attribute, so it
				// follows the current theme, while the unchecked image is a fixed drawable.
				management_check.setBackgroundResource(Tools.getThemeRes(getActivity(), R.attr.matco_check_box_checked));
				applications_check.setBackgroundResource(R.drawable.mt_check_box_normal);
			} else {
				new_session_check.setBackgroundResource(Tools.getThemeRes(getActivity(), R.attr.matco_check_box_checked));
				maintenance_reset_check.setBackgroundResource(R.drawable.mt_check_box_normal);
				pervious_sessions_check.setBackgroundResource(R.drawable.mt_check_box_normal);
			}
			break;
		case 1:
			if(isFirst){
				diagnose_check.setBackgroundResource(Tools.getThemeRes(getActivity(), R.attr.matco_check_box_checked));
				management_check.setBackgroundResource(R.drawable.mt_check_box_normal);
				applications_check.setBackgroundResource(R.drawable.mt_check_box_normal);
			}else{
				new_session_check.setBackgroundResource(R.drawable.mt_check_box_normal);
				maintenance_reset_check.setBackgroundResource(Tools.getThemeRes(getActivity(), R.attr.matco_check_box_checked));
				pervious_sessions_check.setBackgroundResource(R.drawable.mt_check_box_normal);
			}
			break;
		case 2:
			if(isFirst){
				diagnose_check.setBackgroundResource(R.drawable.mt_check_box_normal);
				management_check.setBackgroundResource(R.drawable.mt_check_box_normal);
				applications_check.setBackgroundResource(Tools.getThemeRes(getActivity(), R.attr.matco_check_box_checked));
			}else{
				new_session_check.setBackgroundResource(R.drawable.mt_check_box_normal);
				maintenance_reset_check.setBackgroundResource(R.drawable.mt_check_box_normal);
				pervious_sessions_check.setBackgroundResource(Tools.getThemeRes(getActivity(), R.attr.matco_check_box_checked));
			}
			break;
		default:
			break;
		}
	}

	@Override
    public void onResume() {
        super.onResume();
        // Marks position 26 in the shared item controller each time the page returns to the
        // foreground.
        MutiItemController.getInstance().selectItem(26);
    }
	
	
}
