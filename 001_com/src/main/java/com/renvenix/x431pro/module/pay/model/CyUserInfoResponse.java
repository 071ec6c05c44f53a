/*
 * Extends CyBaseResponse with a single CyUserInfoResult held in the field getCyUserResult.
 */
package com.renvenix.x431pro.module.pay.model;

import com.evtavo.thinkbase.bean.CyBaseResponse;
import com.evtavo.thinkbase.bean.CyUserInfoResult;

public class CyUserInfoResponse extends CyBaseResponse {

   CyUserInfoResult getCyUserResult;

   public CyUserInfoResult getGetCyUserResult() {
      return getCyUserResult;
   }

   public void setGetCyUserResult(CyUserInfoResult getCyUserResult) {
      this.getCyUserResult = getCyUserResult;
   }

   /**
    * Labels the value getCyUserResult and prints null when nothing has been set.
    */
   @Override
   public String toString() {
      return "CyUserInfoResponse{" + "getCyUserResult=" + getCyUserResult + "}";
   }
}
