/*
 * Holds the state of one selectable bit entry: its attribute and serial, whether it is checked,
 * the allowed values with their descriptions, the current value and which spinner item is chosen.
 * The list setters keep the reference passed in, and the getters return that same reference.
 * toString prints every field except the spinner-first flag.
 */
package com.renvenix.x431pro.activity.diagnose.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class VMBitsBean extends BaseModel {
    private int bitAtt;
    private int bitSn;
    private boolean isChecked;
    private int selectedSpinnerItem;
    private ArrayList<Integer> bitValues;
    private List<String> bitDescs;
    private int currentValue;

    private boolean isSpinnerFirst;

    public VMBitsBean() {
        // -1 marks that no spinner item has been chosen yet. The two lists stay null until
        // setBitValues and setBitDescs are called.
        selectedSpinnerItem = -1;
        // Starts true, and only setSpinnerFirst changes it.
        isSpinnerFirst = true;
    }

    public boolean isSpinnerFirst() {
        return isSpinnerFirst;
    }

    public void setSpinnerFirst(boolean spinnerFirst) {
        isSpinnerFirst = spinnerFirst;
    }

    public int getBitAtt() {
        return bitAtt;
    }

    public void setBitAtt(int bitAtt) {
        this.bitAtt = bitAtt;
    }

    public int getBitSn() {
        return bitSn;
    }

    public void setBitSn(int bitSn) {
        this.bitSn = bitSn;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getSelectedSpinnerItem() {
        return selectedSpinnerItem;
    }

    public void setSelectedSpinnerItem(int selectedSpinnerItem) {
        this.selectedSpinnerItem = selectedSpinnerItem;
    }

    public ArrayList<Integer> getBitValues() {
        return bitValues;
    }

    public void setBitValues(ArrayList<Integer> bitValues) {
        this.bitValues = bitValues;
    }

    public List<String> getBitDescs() {
        return bitDescs;
    }

    public void setBitDescs(List<String> bitDescs) {
        this.bitDescs = bitDescs;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    @Override
    public String toString() {
        // A null list prints as null, and a non-null list prints through its own toString, for
        // example [0, 1].
        String sb = "VMBitsBean{" +
                "bitAtt=" + bitAtt +
                ", bitSn=" + bitSn +
                ", isChecked=" + isChecked +
                ", selectedSpinnerItem=" + selectedSpinnerItem +
                ", bitValues=" + bitValues +
                ", bitDescs=" + bitDescs +
                ", currentValue=" + currentValue +
                '}';
        return sb;
    }
}
