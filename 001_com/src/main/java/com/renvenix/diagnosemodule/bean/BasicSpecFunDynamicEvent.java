/*
 * Holds the content of one dynamic special-function screen: a title, extra text, a column count, a
 * button list, a list of column headers and a list of value rows.
 */
package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicSpecFunDynamicEvent extends BasicBean
{
	String           title;
	String           addInfo;// 附加信息

	int              columsNumber;

	ArrayList <BasicButtonBean>             buttonList;
	ArrayList <BasicSpeciaFunctionBean>     titleList;
	
	/**
	 * Each inner list is one row of cells, parallel to titleList.
	 */
	ArrayList <ArrayList <BasicSpeciaFunctionBean>> valueList;

	/**
	 * Lists are created here and have no setters, so callers fill them through the getters;
	 * addInfo starts empty, while title stays null and columsNumber 0 until set.
	 */
	public BasicSpecFunDynamicEvent()
	{
	    addInfo = "";
	    buttonList = new ArrayList <BasicButtonBean> ();
	    titleList = new ArrayList <BasicSpeciaFunctionBean> ();
	    valueList = new ArrayList <ArrayList <BasicSpeciaFunctionBean>> ();
	}
	public int getColumsNumber()
	{
		return columsNumber;
	}

	public void setColumsNumber(int columsNumber)
	{
		this.columsNumber = columsNumber;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getAddInfo()
	{
		return addInfo;
	}

	public void setAddInfo(String addInfo)
	{
		this.addInfo = addInfo;
	}

	public ArrayList <BasicButtonBean> getButtonList()
	{
		return buttonList;
	}

	public ArrayList <BasicSpeciaFunctionBean> getTitleList()
	{
		return titleList;
	}

	/**
	 * Returns the live list, so rows added by the caller go straight into this object.
	 */
	public ArrayList<ArrayList<BasicSpeciaFunctionBean>> getValueList()
	{
		return valueList;
	}
}
