/*
 * Exception-swallowing wrappers around org.json. Each getter turns a JSONException into a fixed
 * default: null for objects, arrays and strings, 0 for numbers, false for booleans. Each put
 * discards the exception, so the target keeps its previous contents. Callers such as DemoMsgParser
 * therefore read an absent key as null or zero instead of handling errors. Only getObject, the
 * JSONArray overload of getJSONArray and parseMapFromJsonObject check for a null container; the
 * other methods expect a non-null one, since only JSONException is caught.
 */
package com.peltavio.xxy.qiyu.jsonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {

	/**
	 * Returns null for text that is not a JSON object, e.g. "[1]" or "abc".
	 */
	public final static JSONObject parse(String json)
    {
	   try
	   {
	       return new JSONObject(json);
	   }
	   catch (JSONException e)
	   {
	       return null;
	   }
    }

    public final static JSONArray parseArray(String json)
    {
        try
        {
            return new JSONArray(json);
        }
        catch (JSONException e)
        {
            return null;
        }
    }

    /**
     * Returns 0 when the key is absent or the value cannot be read as an int, so a failure looks
     * the same as a stored zero; getLong and getDouble behave alike.
     */
    public final static int getInt(JSONObject json, String key)
    {
        try
        {
            return json.getInt(key);
        }
        catch (JSONException e)
        {
            return 0;
        }
    }

    public final static long getLong(JSONObject json, String key)
    {
        try
        {
            return json.getLong(key);
        }
        catch (JSONException e)
        {
            return 0;
        }
    }
    
    /**
     * Returns false for an absent or non-boolean value, the same result as a stored false.
     */
    public final static boolean getBoolean(JSONObject json, String key)
    {
        try
        {
            return json.getBoolean(key);
        }
        catch (JSONException e)
        {
            return false;
        }
    }
    
    public final static double getDouble(JSONObject json,String key){
    	try
        {
            return json.getDouble(key);
        }
        catch (JSONException e)
        {
            return 0;
        }
    }

    public final static String getString(JSONObject json, String key)
    {
        try
        {
            return json.getString(key);
        }
        catch (JSONException e)
        {
            return null;
        }
    }

    /**
     * Unlike the getters above, it checks for a null object first and uses opt. It therefore
     * returns null for a null object or an absent key without any exception.
     */
    public static Object getObject(JSONObject json, String key) {
        if (json == null)
            return null;
        else
            return json.opt(key);
    }
    
    public final static JSONObject getJSONObject(JSONObject json, String key)
    {
        try
        {
            return json.getJSONObject(key);
        }
        catch (JSONException e)
        {
            return null;
        }
    }
    
    public final static JSONArray getJSONArray(JSONObject json, String key)
    {
        try
        {
            return json.getJSONArray(key);
        }
        catch (JSONException e)
        {
            return null;
        }
    }

    /**
     * Null-checked like getObject; optJSONArray returns null when the index is out of range or
     * holds something other than an array.
     */
    public static JSONArray getJSONArray(JSONArray arr, int index) {
        if (arr == null)
            return null;
        else
            return arr.optJSONArray(index);
    }

    /**
     * An index outside 0..length-1 throws JSONException and so yields null; for example, index 3
     * of a three-element array gives null.
     */
    public final static String getString(JSONArray json,int key)
    {
        try
        {
            return json.getString(key);
        }
        catch (JSONException e)
        {
            return null;
        }
    }

    public final static long getLong(JSONArray json, int key)
    {
        try
        {
            return json.getLong(key);
        }
        catch (JSONException e)
        {
            return 0;
        }
    }

    public final static JSONObject getJsonObject(JSONArray json,int key){
    	try{
    		return json.getJSONObject(key);
    	}catch (JSONException e)
        {
            return null;
        }
    }
    
    /**
     * The put overloads share one rule: a JSONException, such as one from a null key, is swallowed
     * and the object keeps its previous contents.
     */
    public final static void put(JSONObject json, String key, String value)
    {
        try
        {
            json.put(key, value);
        }
        catch (JSONException e)
        {
            
        }
    }

    public final static void put(JSONObject json, String key, int value)
    {
        try
        {
            json.put(key, value);
        }
        catch (JSONException e)
        {
            
        }
    }

    public final static void put(JSONObject json, String key, long value)
    {
        try
        {
            json.put(key, value);
        }
        catch (JSONException e)
        {
            
        }
    }

    /**
     * Catches any Exception, not only JSONException, so every failure here is silent as well.
     */
    public static void put(JSONObject json, String key, Object value)
    {
        try {
            json.put(key, value);
        } catch (Exception e) {
        }
    }

    public final static void put(JSONObject json, String key, JSONObject value)
    {
        try
        {
            json.put(key, value);
        }
        catch (JSONException e)
        {
        }
    }

    public final static void put(JSONObject json, String key, JSONArray value)
    {
        try
        {
            json.put(key, value);
        }
        catch (JSONException e)
        {
            
        }
    }
    
    public final static void put(JSONObject json, String key, boolean value)
    {
        try
        {
            json.put(key, value);
        }
        catch (JSONException e)
        {
            
        }
    }

    /**
     * Appends value at the end of the array; any exception is swallowed.
     */
    public static void put(JSONArray json, Object value)
    {
        try
        {
            json.put(value);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Copies every key into a HashMap and converts each value with getString, so {"a":1} gives "a"
     * -> "1". Returns null for null input.
     */
    public static Map<String, String> parseMapFromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) { return null; }
        Map<String, String> map = null;
        try {
            // The map exists before the loop, so if a read fails the catch still returns the
            // entries copied so far instead of null.
            map = new HashMap<String, String>();
            for (Iterator<String> iter = jsonObj.keys(); iter.hasNext(); ) {
                String key = iter.next();
                map.put(key, jsonObj.getString(key));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return map;
    }
}
