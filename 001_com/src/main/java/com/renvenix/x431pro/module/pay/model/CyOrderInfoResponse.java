/*
 * Extends CyBaseResponse with a single CyOrderInfoResult, reached through a getter and setter.
 */
package com.renvenix.x431pro.module.pay.model;

import com.evtavo.thinkbase.bean.CyBaseResponse;
import com.evtavo.thinkbase.bean.CyOrderInfoResult;

public class CyOrderInfoResponse extends CyBaseResponse {

   CyOrderInfoResult cyOrderInfoResult;

   public CyOrderInfoResult getCyOrderInfoResult() {
      return cyOrderInfoResult;
   }

   public void setCyOrderInfoResult(CyOrderInfoResult cyOrderInfoResult) {
      this.cyOrderInfoResult = cyOrderInfoResult;
   }

   /**
    * Built by string concatenation, so an unset result shows as cyOrderInfoResult=null instead of
    * throwing.
    */
   @Override
   public String toString() {
      return "CyOrderInfoResponse{" + "cyOrderInfoResult=" + cyOrderInfoResult + "}";
   }
}
