/*
 * Holds a titled list of GrpBatterBean entries with a sub-mode and a count. Here the sub-mode
 * accessors are named getSubMode and setSubMode, while the field is still sub_Mode.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

/**
 * 电池组信息
 */
public class BatteryPackGroupBean extends BasicBean
{

    private String title;
    private int sub_Mode;
    private int cnts;
    /**
     * Null until setGrpBatter runs, because the empty constructor does not create it. cnts is not
     * tied to its size.
     */
    private ArrayList<GrpBatterBean> grpBatter;
    public BatteryPackGroupBean()
    {
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getSubMode()
    {
        return sub_Mode;
    }

    public void setSubMode(int subMode)
    {
        this.sub_Mode = subMode;
    }

    public int getCnts()
    {
        return cnts;
    }

    public void setCnts(int cnts)
    {
        this.cnts = cnts;
    }

    public ArrayList<GrpBatterBean> getGrpBatter()
    {
        return grpBatter;
    }

    public void setGrpBatter(ArrayList<GrpBatterBean> grpBatter)
    {
        this.grpBatter = grpBatter;
    }
}
