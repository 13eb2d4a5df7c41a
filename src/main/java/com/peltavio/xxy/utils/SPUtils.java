/*
 * Persists values in SharedPreferences. Each tag names both a private preferences file and the
 * single key inside it, so every saved value lives in its own file. Lists and objects are written
 * as JSON with Gson and read back element by element as the caller's class, while booleans are
 * stored natively. The shared instance keeps the last opened preferences and editor in fields, and
 * deleteCache later clears that editor.
 */
package com.peltavio.xxy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 管理本地 存储 数据持久化操作
 */
public class SPUtils {

    /**
     * Holds the editor from the latest saveDataList, saveDataLinkedList or saveData call, and
     * stays null until one of them runs. clearData and saveBoolean do not set it.
     */
    private SharedPreferences.Editor edit;//管理输入的
    private SharedPreferences sp;
    /**
     * Built once per instance by initGson, with the custom Object adapter.
     */
    private Gson gson = initGson();
    private static SPUtils spUtils;

    /**
     * Created on the first call and reused afterwards, so every caller shares the sp and edit
     * fields.
     */
    public static SPUtils getInstance() {
        if (spUtils == null) {
            spUtils = new SPUtils();
        }
        return spUtils;
    }

    public <T> void saveDataList(Context context, String tag, List<T> dataList){
        if (dataList==null){
            return;
        }
        sp = context.getSharedPreferences(tag,Context.MODE_PRIVATE);
        edit = sp.edit();
        // apply updates memory at once and writes to disk in the background, and an empty list is
        // stored as [].
        String strJson = gson.toJson(dataList);
        edit.putString(tag, strJson);
        edit.apply();
    }

    /**
     * 泛型方法 得到任意类型集合  list   ，通过tag单独获取ArrayList<JavaBean>,当然也可以现获取所有String  Json对象，再解析转为对象
     * @param context
     * @param tag    获取指定SP名字
     * @param cls    传入Class   的对象，将转为解析类型
     * @param <T>
     * @return
     */
    public  <T> List<T> getDataList(Context context, String tag, Class<T> cls) {
        List<T> dataList = new ArrayList<>();
        sp = context.getSharedPreferences(tag,Context.MODE_PRIVATE);
        String strJson = sp.getString(tag, null);
        if (strJson==null){
            return dataList;
        }
        // The stored string must be a JSON array, as saveDataList writes it, otherwise
        // getAsJsonArray throws IllegalStateException. A missing value returns an empty list
        // rather than null.
        JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
        for (JsonElement elem : array) {                    //这个object 为array里面的 每个bean 刚好解析成 js对象
            T t = gson.fromJson(elem, cls);
            dataList.add(t);
        }
        return dataList;
    }

    //获得以 LinkedList 不去重
    public <T> LinkedList<T> getDataLinkedList(Context context, String tag, Class<T> cls) {
        // Decodes the same way as getDataList, but into a LinkedList, keeping duplicates in their
        // stored order.
        LinkedList<T> dataList = new LinkedList<>();
        sp = context.getSharedPreferences(tag,Context.MODE_PRIVATE);
        String strJson = sp.getString(tag, null);
        if (strJson==null){
            return dataList;
        }
        JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
        for (JsonElement elem : array) {                    //这个object 为array里面的 每个bean 刚好解析成 js对象
            T t = gson.fromJson(elem, cls);
            dataList.add(t);
        }
        return dataList;
    }

    //存储以 LinkedList
    public <T> void saveDataLinkedList(Context context, String tag, LinkedList<T> dataList){
        if (dataList==null){
            return;
        }
        sp = context.getSharedPreferences(tag,Context.MODE_PRIVATE);
        edit = sp.edit();
        String strJson = gson.toJson(dataList);
        edit.putString(tag, strJson);
        edit.apply();
    }

    /**
     * A null value is stored as the JSON text null.
     */
    public <T> void saveData(Context context, String tag, T data) {
        sp = context.getSharedPreferences(tag,Context.MODE_PRIVATE);
        edit = sp.edit();
        String strJson = gson.toJson(data);
        edit.putString(tag, strJson);
        edit.apply();
    }
    //通过传入泛型 任意类型  都可接收 无脑处理
    public  <T> T getData(Context context, String tag, Class<T> clazz) {
        sp = context.getSharedPreferences(tag,Context.MODE_PRIVATE);
        // With nothing stored, strJson is null and Gson returns null, so callers must handle a
        // null result.
        String strJson = sp.getString(tag, null);//如果没有找到数据，默认返回值为null    存储和取出数据的tag相同
        T data = gson.fromJson(strJson,clazz);
        return data;
    }

    public void clearData(Context context, String tag){
        sp = context.getSharedPreferences(tag,Context.MODE_PRIVATE);
        // Clears the whole preferences file named by tag.
        sp.edit().clear().apply();
    }




    public void deleteCache(File[] files) {
        // Only the file behind the most recent save through edit is cleared, synchronously through
        // commit, and every other tag keeps its data.
        if (edit != null) {
            edit.clear();    //清除最近使用的SharedPreferences中存的数据
            edit.commit();   //同步提交修改
        }
        for (File file : files) {
            // delete fails on a non-empty directory, so its children are removed recursively and
            // the directory is deleted again. A file whose delete fails has null listFiles and is
            // left in place.
            boolean b = file.delete();//删除缓存文件，删除失败时递归删除其子文件
            if (!b) {
                File[] children = file.listFiles();
                if (children != null) {
                    deleteCache(children);
                    file.delete();
                }
            }
        }
    }

    private Gson initGson() {
        // The adapter is registered only for the declared type Object, so it applies to values
        // typed as Object, such as those in Map<String, Object>. Concrete classes keep Gson's
        // normal handling.
        return new GsonBuilder().registerTypeAdapter(new TypeToken<Object>() {
        }.getType(), new TypeAdapter<Object>() {
            @Override
            public Object read(JsonReader in) throws IOException {
                JsonToken token = in.peek();
                switch (token) {
                    case BEGIN_ARRAY:
                        List<Object> list = new ArrayList<>();
                        in.beginArray();
                        //数组
                        while (in.hasNext()) {
                            list.add(read(in));
                        }
                        in.endArray();
                        return list;
                    case BEGIN_OBJECT:
                        Map<String, Object> map = new HashMap<>();
                        in.beginObject();
                        while (in.hasNext()) {
                            map.put(in.nextName(), read(in));
                        }
                        in.endObject();
                        return map;
                    case STRING:
                        return in.nextString();
                    // An integral value in int range comes back as Integer, and anything else as
                    // Double. 3.0 gives 3 and 2.5 stays 2.5, while 3e9 casts to 2147483647, which
                    // differs from it, so it stays a Double.
                    case NUMBER:
                        /**
                         * 改写数字的处理逻辑，将数字值分为整型与浮点型。
                         * 将默认的Double改为Int。
                         */
                        double dbNum = in.nextDouble();
                        // 数字超过long的最大值，返回浮点类型
                        if (dbNum > Long.MAX_VALUE) {
                            return dbNum;
                        }
                        // 判断数字是否为整数值
                        int intNum = (int) dbNum;
                        if (dbNum == intNum) {
                            return intNum;
                        } else {
                            return dbNum;
                        }
                    case BOOLEAN:
                        return in.nextBoolean();
                    case NULL:
                        in.nextNull();
                        return null;
                    default:
                        // END_ARRAY, END_OBJECT, NAME and END_DOCUMENT cannot begin a value here.
                        throw new IllegalStateException();
                }
            }

            @Override
            public void write(JsonWriter out, Object value) {
            }
        }).create();
    }



    public boolean getBoolean(Context context, String tag, boolean defValue) {
        // The tag serves as both the file name and the key, so a boolean sits in its own file,
        // apart from any JSON stored under other tags.
        sp = context.getSharedPreferences(tag,Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getBoolean(tag, defValue);
        }
        return defValue;
    }
     public void saveBoolean(Context context, String tag, boolean value) {
        sp = context.getSharedPreferences(tag,Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().putBoolean(tag, value).apply();
        }
    }
}
