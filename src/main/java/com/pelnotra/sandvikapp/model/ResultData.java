/*
 * Wraps a DataRecord's JSON object so that search result fields can be read by key through named
 * getters. Those getters cover Item, Description, CritValue, Shank_type and New_123. getColor maps
 * an S, R or N code in a given field to a label, and returns the field name itself for any other
 * code.
 */
package com.pelnotra.sandvikapp.model;

import com.pelnotra.picniclibrary.db.DataRecord;

public class ResultData extends DataRecord {

    /**
     * Builds on the source record's underlying JSON object, so the getters read the same key/value
     * data as that record.
     */
    public ResultData(DataRecord data){
        super(data.getjObject());
    }

    public String getItem(){
        return getStringValue("Item");
    }

    public String getDesc(){
        return getStringValue("Description");
    }

    public String getCritCode(){
        return getStringValue("CritValue");
    }

    public String getShankType(){
        return getStringValue("Shank_type");
    }

    public String getXYZCode(){
        return getStringValue("New_123");
    }

    public String getColor(String fieldName){
        String value = getStringValue(fieldName);
        String color;
        switch (value) {
            case "S":
                color = "Standard";
                break;
            case "R":
                color = "Stock based on forecast";
                break;
            case "N":
                color = "Non-standard";
                break;
            // Example: getColor("CritValue") on a record whose CritValue is "X" returns
            // "CritValue".
            default:
                color = fieldName;
                break;
        }
        return color;
    }

}
