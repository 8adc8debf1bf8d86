package com.quadalin.esi.common.util.cache;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for the cache package. None of them hold state except the call counter used by
 * dumpMap.
 */
public class CacheUtils {

    /**
     * Enumeration specifying if map keys or values (or values, keys or both)
     * should be stored as weak or soft references, allowing garbage collector
     * to reclaim them.
     */
    public enum ReferenceStrength {
         STRONG, WEAK, SOFT
    }

    /**
     * Creates a new map with specified reference strength.
     * @param <K> type of map keys
     * @param <V> type of map values
     * @param initialCapacity initial capacity of the map
     * @param values reference strength
     * @return a new map with specified reference strength
     */
    public static <K, V> LockingMap<K, V> create( int initialCapacity, ReferenceStrength values) {
        return new StrengthLockingMap<K, V>(initialCapacity, values);
    }

    /**
     * Creates a new linked list containing objects from a collection passed as
     * parameter. The list implementation is {@link LinkedList}.
     * @param <T> element type of the list
     * @param other the collection to copy elements from
     * @return the new linked list that contains copies of objects from the collection
     * @throws NullPointerException if the argument is null
     */
    public static <T> List<T> newLinkedList(List<T> other) {
        return new LinkedList<T>(other);
    }

    /**
     * The source is copied first, so later changes to it never show through the returned read-only
     * list.
     */
    public static <T> List<T> unmodifiableCopy(List<T> source) {
        return Collections.unmodifiableList(newLinkedList(source));
    }

    /**
     * Appends all elements in the source list to the target list.
     * @param <S> unused type parameter
     * @param <T> type of elements in the target list
     * @param source list to take elements from
     * @param target list to append elements to
     * @throws NullPointerException if any argument is null
     */
    public static <S,T> void appendAll(List<? extends T> source, List<T> target) {
        target.addAll(source);
    }

    /**
     * One counter is shared by every dumpMap call, whichever map is passed.
     */
    private static int debugDumpMapCounter = 0;

    /**
     * Dumps the map passed as argument to the standard output. The output is printed
     * only if number of calls of this method is equal to an argument passed.
     * The printout is done in the following format:
     * <pre>
     *  ---> map contents:
     *       K=&lt;key name padded to 40 chars&gt; V=&lt;value name padded to 6 chars&gt;
     * </pre>
     * @param map the map to print to standard output
     * @param afterNthCall number of the call on which the map is printed
     * @throws NullPointerException if the map is null
     */
    public static void dumpMap(Map<?, ?> map, int afterNthCall) {
        debugDumpMapCounter++;
        // Only the call whose count equals afterNthCall prints. With afterNthCall=3, only the
        // third call prints. Zero or a negative value never prints, because the counter is already
        // 1 after the first call.
        if((debugDumpMapCounter == afterNthCall)) {
            System.out.println("---> map contents:");
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                System.out.printf("     K=%-40s V=%6s\n", entry.getKey(), entry.getValue());
            }
        }
    }
}
