/*
 * Value-added tax invoice details packed for a SOAP call through the ksoap2 KvmSerializable
 * interface. The serializer asks getPropertyCount how many slots exist, then calls getPropertyInfo
 * and getProperty for each index from 0 up. The three methods must therefore agree on the same
 * eight-slot order. Values enter through the ordinary setters.
 */
package com.renvenix.x431pro.module.pay.model;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ValueAddedTaxBillDTO implements KvmSerializable {
	private int billType;
    private String invoiceTitle;
    private String billContent;
    private String taxCode;
    private String regAddress;
    private String regTelephone;
    private String bankName;
    private String bankAccountNum;
    
	public int getBillType() {
		return billType;
	}
	public void setBillType(int billType) {
		this.billType = billType;
	}
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
	public String getBillContent() {
		return billContent;
	}
	public void setBillContent(String billContent) {
		this.billContent = billContent;
	}
	public String getTaxCode() {
		return taxCode;
	}
	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}
	public String getRegAddress() {
		return regAddress;
	}
	public void setRegAddress(String regAddress) {
		this.regAddress = regAddress;
	}
	public String getRegTelephone() {
		return regTelephone;
	}
	public void setRegTelephone(String regTelephone) {
		this.regTelephone = regTelephone;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankAccountNum() {
		return bankAccountNum;
	}
	public void setBankAccountNum(String bankAccountNum) {
		this.bankAccountNum = bankAccountNum;
	}
	@Override
	public Object getProperty(int index) {
		// Indexes outside 0 to 7 fall through to the default case and return null; index 0 returns
		// billType boxed as an Integer.
		Object obj = null;
		switch (index) {
		case 0:
			obj = billType;
			break;
		case 1:
			obj = invoiceTitle;
			break;
		case 2:
			obj = billContent;
			break;
		case 3:
			obj = taxCode;
			break;
		case 4:
			obj = regAddress;
			break;
		case 5:
			obj = regTelephone;
			break;
		case 6:
			obj = bankName;
			break;
		case 7:
			obj = bankAccountNum;
			break;
			default:
				break;
		}
		return obj;
	}
	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled in getProperty and getPropertyInfo; raising it
		// without adding cases would hand the serializer indexes that both switches ignore.
		return 8;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo) {
		// Sets the name and type the serializer writes for each slot, in the same index order as
		// getProperty, so index 3 is named taxCode and carries the taxCode value; an unknown index
		// leaves propertyInfo untouched.
		switch (index) {
		case 0:
			propertyInfo.name = "billType";
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 1:
			propertyInfo.name = "invoiceTitle";
            propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 2:
			propertyInfo.name = "billContent";
            propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 3:
			propertyInfo.name = "taxCode";
            propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 4:
			propertyInfo.name = "regAddress";
            propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 5:
			propertyInfo.name = "regTelephone";
            propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 6:
			propertyInfo.name = "bankName";
            propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 7:
			propertyInfo.name = "bankAccountNum";
            propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
			default:
				break;
		}
	}
	@Override
	public void setProperty(int index, Object value) {
		
	}
	    @Override
	    public String toString() {
	        // Joins all eight values in property order with no separator, and a null field adds
	        // the text null, so billType 2 with every string null yields
	        // 2nullnullnullnullnullnullnull.
	        String s = billType + 
	        		invoiceTitle + 
	        		billContent +
	        		taxCode +
	        		regAddress +
	        		regTelephone +
	        		bankName +
	        		bankAccountNum;
	        return s;
	    }
   
}
