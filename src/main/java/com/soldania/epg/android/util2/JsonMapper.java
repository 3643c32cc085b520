/*
 * Fills a new object from a JSONObject by reflection, matching each public field of the target
 * class to the JSON key of the same name. Strings and integers are copied directly, list fields
 * become ArrayLists, and other fields are filled only when their type accepts the given nested
 * item class. Nested objects and list elements are built by recursive calls that pass no item or
 * field class, so below the first level only strings, integers and untyped lists are filled. Any
 * failure, such as a missing no-argument constructor or a JSON type mismatch, is rethrown
 * unchecked.
 */
package com.soldania.epg.android.util2;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapper<T> {
    public T fromJson(JSONObject json, Class<T> defaultItemClass, Class itemClass,
                      Class fieldClass) {
        try {
            Field[] fields = defaultItemClass.getFields();
            T item = defaultItemClass.newInstance();

            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                String key = field.getName();

                // isAssignableFrom also sends fields declared as Object or CharSequence here,
                // since a String fits them; getString turns a JSON number under such a key into
                // its text.
                if (field.getType().isAssignableFrom(String.class)) {
                    if (!json.isNull(key) && json.has(key)) {
                        field.set(item, json.getString(key));
                    }
                } else if (field.getType().isAssignableFrom(Integer.class) || field.getType() == int.class) {
                    if (!json.isNull(key) && json.has(key)) {
                        field.set(item, json.getInt(key));
                    }
                } else if (field.getType().isAssignableFrom(List.class)) {
                    Type fieldType = field.getGenericType();
                    if (fieldType instanceof ParameterizedType) {
                        ParameterizedType pt = (ParameterizedType) fieldType;
                        // Only the first type argument is checked, and it must be a supertype of
                        // fieldClass; with fieldClass null such list fields are left at their
                        // default.
                        Type st = pt.getActualTypeArguments()[0];

                        if ((null != fieldClass) && st instanceof Class && ((Class) st).isAssignableFrom(fieldClass)
                                && !json.isNull(key) && json.has(key)) {
                            // 目前只实现了list内为对象的情况
                            JSONArray fieldJsonArray = json.getJSONArray(key);
                            ArrayList list = new ArrayList();
                            for (int j = 0; j < fieldJsonArray.length(); j++) {
                                list.add(fromJson(fieldJsonArray.getJSONObject(j), fieldClass, null, null));
                            }
                            field.set(item, list);
                        }
                    } else {
                        // 针对List不含泛型的情况
                        if (!json.isNull(key) && json.has(key)) {
                            JSONArray jsonArray = json.getJSONArray(key);
                            // Untyped lists keep the raw JSON values, so an element that is itself
                            // an object stays a JSONObject.
                            ArrayList list = toList(jsonArray);
                            field.set(item, list);
                        }
                    }
                } else {
                    if (null != itemClass && field.getType().isAssignableFrom(itemClass)) {
                        if (!json.isNull(key) && json.has(key)) {
                            JSONObject jsonObject = json.getJSONObject(key);
                            Object fieldItem = fromJson(jsonObject, itemClass, null, null);
                            field.set(item, fieldItem);
                        }
                    }
                }
            }

            return item;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public T fromJson(JSONObject json, Class<T> defaultItemClass) {
        return fromJson(json, defaultItemClass, null, null);
    }

    /**
     * Copies each element as JSONArray.get returns it, without converting nested arrays or
     * objects.
     */
    public ArrayList toList(JSONArray json) throws JSONException {
        ArrayList result = new ArrayList();

        for (int i = 0; i < json.length(); i++) {
            Object object = json.get(i);
            result.add(object);
        }

        return result;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // After erasure the cast to E checks nothing, so the original throwable propagates; the
        // RuntimeException return type only lets callers write throw so the compiler sees the
        // method end.
        throw (E) thrown;
    }
}
