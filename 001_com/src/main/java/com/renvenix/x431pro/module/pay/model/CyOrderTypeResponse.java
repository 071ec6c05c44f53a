/*
 * Extends CyBaseResponse with a single CyOrderTypeResult, reached through a getter and setter.
 */
package com.renvenix.x431pro.module.pay.model;

import com.evtavo.thinkbase.bean.CyBaseResponse;
import com.evtavo.thinkbase.bean.CyOrderTypeResult;

public class CyOrderTypeResponse extends CyBaseResponse {

   CyOrderTypeResult cyOrderTypeResult;

   public CyOrderTypeResult getCyOrderTypeResult() {
      return cyOrderTypeResult;
   }

   public void setCyOrderTypeResult(CyOrderTypeResult cyOrderTypeResult) {
      this.cyOrderTypeResult = cyOrderTypeResult;
   }

   /**
    * Built by string concatenation, so an unset result shows as cyOrderTypeResult=null instead of
    * throwing.
    */
   @Override
   public String toString() {
      return "CyOrderTypeResponse{" + "cyOrderTypeResult=" + cyOrderTypeResult + "}";
   }
}
