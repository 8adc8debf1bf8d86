package com.quadalin.esi.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

  /**
   * Avoid ambiguity:
   * CollectionUtils.<String>newArrayList();   (java verbose syntax for empty list)
   * CollectionUtils.newArrayList("key1", "key2");  (standard syntax with at least one element)
   * @param items items to add
   * @param <T> the result type
   * @return new arraylist
   */
  public static <T>  ArrayList<T> newArrayList(T... items) {
    ArrayList<T> result = new ArrayList<T>();
    // A null array, as from passing (T[]) null, yields an empty list rather than throwing. Null
    // elements are kept.
    if (items != null) {
      result.ensureCapacity(items.length);
      for (T t : items) {
        result.add(t);
      }
    }
    return result;
  }
  
  /**
   * @param target the original collection
   * @param <T> the result type
   * @return a new arraylist
   */
  public static <T> ArrayList<T> copyOfList(List<T> target) {
    // Shallow copy: elements are shared, and null in gives null out.
    return target == null ? null : new ArrayList<T>(target);
  }

  /**
   * @param target the original collection
   * @param <T> the result type
   * @return the original collection if is an arraylist, or a -new- arraylist (copy) if is less specific than arraylist
   */
  public static <T> ArrayList<T> asArrayList(List<T> target) {
    ArrayList<T> result = null;
    if (target == null) {
      // leave null
    } else if (target.getClass() == ArrayList.class) {
      result = (ArrayList<T>) target;
    } else {
      result = new ArrayList<T>(target);
    }
    return result;
  }

  /**
   * @param target the original map
   * @param <T> the result key type
   * @param <T2> the result value type
   * @return the original map if is an hashmap, or the new hashmap (copy) if is less specific than hashmap
   */
  public static <T, T2> HashMap<T, T2> asHashMap(Map<T, T2> target) {
    HashMap<T, T2> result = null;
    if (target == null) {
      // leave null
    } else if (target.getClass() == HashMap.class) {
      result = (HashMap<T, T2>) target;
    } else {
      result = new HashMap<T, T2>(target);
    }
    return result;
  }

  /**
   * @param source the original map
   * @param <T> the key type
   * @param <T2> the value (as elem of a List<T2>) type
   * @return a copy of the original map with contents as ArrayList<T2>, not List<T2>
   */
  public static <T, T2> HashMap<T, ArrayList<T2>> copyListValuedMap(Map<T, List<T2>> source) {
    HashMap<T, ArrayList<T2>> result = null;
    if (source != null) {
      result = new HashMap<T, ArrayList<T2>>();
      for (Map.Entry<T, List<T2>> entry : source.entrySet()) {
        // The outer map is always new, but null values stay null and exact ArrayList values are
        // shared, not copied.
        result.put(entry.getKey(), asArrayList(entry.getValue()));
      }
    }
    return result;
  }

}
