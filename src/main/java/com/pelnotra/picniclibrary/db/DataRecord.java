/*
 * Wraps one JSONObject as a mutable record of named values and turns it into forms the SQLite
 * layer uses: ContentValues for inserts and updates, and key='value' condition strings joined by
 * and or OR. The typed put and get calls pass straight to the JSONObject and throw JSONException.
 * The protected getXValue and setValue helpers catch that exception, print it, and fall back to 0,
 * false or an empty string. DatabaseManager fills records from cursor rows, one string per column,
 * and writes them back through getContentValues.
 */
package com.pelnotra.picniclibrary.db;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataRecord {

    /**
     * Holds every value, and all accessors read or write it directly; a record built from a
     * JSONObject keeps that same reference, so later changes on either side are seen by both.
     */
    private JSONObject record;

    public DataRecord()
    {
        setjObject(new JSONObject());
    }
    public DataRecord(String json) throws JSONException {
        setjObject(new JSONObject(json));
    }
    public DataRecord(JSONObject json)
    {
        setjObject(json);
    }

    public JSONObject getjObject() {
        return record;
    }

    public void setjObject(JSONObject jObject) {
        this.record = jObject;
    }

    public void put(String name, boolean value) throws JSONException
    {
        record.put(name, value);
    }
    public void put(String name, double value) throws JSONException
    {
        record.put(name, value);
    }
    public void put(String name, int value) throws JSONException
    {
        record.put(name, value);
    }
    public void put(String name, long value) throws JSONException
    {
        record.put(name, value);
    }
    public void put(String name, Object value) throws JSONException
    {
        record.put(name, value);
    }

    public Object get(String name) throws JSONException {
        return record.get(name);
    }

    public int getInt(String name) throws JSONException {
        return record.getInt(name);
    }
    public boolean getBoolean(String name) throws JSONException {
        return record.getBoolean(name);
    }
    public double getDouble(String name) throws JSONException {
        return record.getDouble(name);
    }
    public long getLong(String name) throws JSONException {
        return record.getLong(name);
    }
    public JSONArray getArray(String name) throws JSONException {
        return record.getJSONArray(name);
    }
    /**
     * Returns null for an absent key instead of letting getString throw, so callers can test the
     * result rather than catch an exception.
     */
    public String getString(String name) throws JSONException {
        return (has(name) ? record.getString(name): null);
    }
    public Boolean has(String key)
    {
        return record.has(key);
    }
    public Boolean isNull(String key)
    {
        return record.isNull(key);
    }

    /**
     * Collects each record's own JSONObject, not a copy, in list order; an empty list gives an
     * empty list.
     */
    public static ArrayList<JSONObject> getJsonArrayFromRecordsArray(ArrayList<DataRecord> records)
    {
        ArrayList<JSONObject> jArray = new ArrayList<JSONObject>();
        for (DataRecord record:
                records) {
            jArray.add(record.getjObject());
        }
        return jArray;
    }

    /**
     * Counts keys, including keys whose value is JSON null.
     */
    public int getLength() {
        return record.length();
    }



    public ContentValues getContentValues()
    {
        ContentValues values = new ContentValues();
        Iterator<String> keys = record.keys();
        while( keys.hasNext() ) {
            String nextKeyStr = keys.next();
            // Keys tag, error and success are skipped, so they never become columns in an insert
            // or update.
            if(!(nextKeyStr.equals("tag") || nextKeyStr.equals("error") || nextKeyStr.equals("success")))
            {
                try {
                    Object nextValue = record.get(nextKeyStr);
                    values.put(nextKeyStr,"");

                    // The ordered type checks pick the matching ContentValues overload; Boolean
                    // values, nested objects and arrays fall through to the toString branch, so
                    // true is stored as the text "true".
                    if(nextValue instanceof Integer)
                    {
                        values.put(nextKeyStr, (Integer) nextValue);
                    }
                    else if(nextValue instanceof String)
                    {
                        values.put(nextKeyStr,(String) nextValue );
                    }
                    else if(nextValue instanceof Double)
                    {
                        values.put(nextKeyStr,(Double) nextValue );
                    }
                    else if(nextValue instanceof Long)
                    {
                        values.put(nextKeyStr,(Long) nextValue );
                    }
                    else if(nextValue == JSONObject.NULL)
                    {
                        values.putNull(nextKeyStr);
                    }
                    else
                    {
                        values.put(nextKeyStr,nextValue.toString() );
                    }

                } catch (JSONException e) {
                    // A key whose read fails is left out, and the remaining keys still go into the
                    // result.
                    e.printStackTrace();
                }
            }

        }
        return values;
    }

    public String getStringFromRecord()
    {
        String recordString ="";
        Iterator<String> keys = record.keys();
        while( keys.hasNext() ) {
            String nextKeyStr = keys.next();
            try {
                Object nextValue = record.get(nextKeyStr);
                // Quotes inside the value are doubled so they stay within the SQL literal
                String valueString = nextValue.toString().replace("'", "''");
                // The separator goes in front of every pair after the first. For keys a=1 then
                // b=x'y, the result is a='1' and b='x''y'. Pairs follow the key iteration order,
                // and an empty record gives an empty string.
                if(recordString.length() > 0)
                    recordString+=" and ";
                recordString+= nextKeyStr+"='"+valueString+"'";

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return recordString;
    }

    public String getORSeparatedStringFromRecord()
    {
        String recordString ="";
        Iterator<String> keys = record.keys();
        while( keys.hasNext() ) {
            String nextKeyStr = keys.next();
            try {
                Object nextValue = record.get(nextKeyStr);
                String valueString = nextValue.toString().replace("'", "''");
                // The clause is built the same way as in getStringFromRecord but joined with OR,
                // so a row that matches any one pair is selected.
                if(recordString.length() > 0)
                    recordString+=" OR ";
                recordString+= nextKeyStr+"='"+valueString+"'";

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return recordString;
    }

    /**
     * Unlike getString, an absent key gives an empty string. A JSON error is printed and also
     * yields the empty string.
     */
    public String getStringValue(String name)
    {
        String nameValue ="";
        try {
            if(getjObject().has(name))
                nameValue = getjObject().getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nameValue;

    }
    /**
     * An absent key, or a value getInt cannot convert, gives 0, so a result of 0 does not tell a
     * missing key from a stored zero.
     */
    protected int getIntegerValue(String value) {
        int intValue=0;
        try {
            if(getjObject().has(value))
                intValue = getjObject().getInt(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return intValue;

    }
    /**
     * An absent or unconvertible value gives false.
     */
    protected boolean getBooleanValue(String value){
        boolean booleanValue=false;
        try {
            if(getjObject().has(value))
                booleanValue = getjObject().getBoolean(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return booleanValue;
    }
    /**
     * The primitive default 0 is boxed into the Double return, so the result is never null.
     */
    protected Double getDoubleValue(String value) {
        double doubleValue=0;
        try {
            if(getjObject().has(value))
                doubleValue = getjObject().getDouble(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return doubleValue;
    }
    /**
     * An absent or unconvertible value gives 0.
     */
    protected long getLongValue(String value) {
        long longValue = 0;
        try {
            if(getjObject().has(value))
                longValue = getjObject().getLong(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return longValue;



    }
    /**
     * Each setValue overload wraps put and prints a JSONException instead of throwing it, so
     * callers need no try block.
     */
    protected void setValue(String key,int id) {
        try {
            put(key, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected void setValue(String key,long id) {
        try {
            put(key, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected void setValue(String key,String id) {
        try {
            put(key, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected void setValue(String key,boolean id) {
        try {
            put(key, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected void setValue(String key,double id) {
        try {
            put(key, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
