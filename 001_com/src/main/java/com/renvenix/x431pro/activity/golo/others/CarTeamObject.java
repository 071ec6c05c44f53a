/*
 * Constants for one fixed team id, with its name and icon resources, plus a check that compares a
 * given id against it.
 */
package com.renvenix.x431pro.activity.golo.others;

import com.renvenix.x431.diag.R;

/**
 * The attachment information is saved for "vehicle management team"
 *
 */
public class CarTeamObject {
    public static final String ID = "666666";

    public static final int RESOURE_NAME = R.string.cheyunteam_name;

    public static final int RESOURE_ICON = R.drawable.head_cheyunteam;

    /**
     * teamId must be non-null because equals is called on it; only an exact "666666" returns true.
     */
    public static boolean isCarTeam(String teamId ){
        if(teamId.equals(ID))
            return true;
        else
            return false;
    }
}
