/*
 * Describes one multiple-ODO lookup entry keyed by system and subsystem name; it is Serializable
 * so it can be passed whole.
 */
package com.renvenix.diagnosemodule.bean;


import java.io.Serializable;

public class MulodoBean implements Serializable {
	public String odo = "";
	public int odo_type = 0;
	public String sysId = "";
	public String subId = "";
	public String sysName = "";
	public String subName = "";

	public String vin = "";


	//0 R,1FREEZE
	public int funType = 1;

	//是否正在检索MultipleODO
	//  checking odo
	public boolean isScaning = false;

	@Override
	public boolean equals(Object o) {
		if (o instanceof MulodoBean) {
			MulodoBean mulodoBean = (MulodoBean) o;
			// Equality rests on sysName and subName alone, so entries that differ only in odo, ids
			// or vin count as equal.
			if (mulodoBean.sysName.equals(this.sysName) && this.subName.equals(mulodoBean.subName)) {
				return true;
			}
			return false;
		}
		// Reached only when o is not a MulodoBean, so it cannot be this object and the result is
		// false.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal beans produce equal hash codes
		// in hash-based collections.
		int result = sysName != null ? sysName.hashCode() : 0;
		return 31 * result + (subName != null ? subName.hashCode() : 0);
	}
}
