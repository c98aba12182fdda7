/*
 * Converts int and long arrays between boxed and primitive forms element by element, and gives
 * null-tolerant compare and equality helpers; all methods are static and keep no state.
 */
package com.brarovik.opc.mqtt.utils;

public class ObjectUtils {

    /**
     * Unboxing means a null element throws NullPointerException.
     */
    public static int[] transformIntArray(Integer[] data){
        int[] pDes = new int[data.length];
        for(int i = 0; i < data.length; i++){
            pDes[i] = data[i];
        }
        return pDes;
    }

    public static long[] transformLongArray(Long[] data){
        long[] pDes = new long[data.length];
        for(int i = 0; i < data.length; i++){
            pDes[i] = data[i];
        }
        return pDes;
    }

    /**
     * Shares its name with the Integer[] overload; the argument type picks the direction.
     */
    public static Integer[] transformIntArray(int[] data){
        Integer[] pDes = new Integer[data.length];
        for(int i = 0; i < data.length; i++){
            pDes[i] = data[i];
        }
        return pDes;
    }

    public static Long[] transformLongArray(long[] data){
        Long[] pDes = new Long[data.length];
        for(int i = 0; i < data.length; i++){
            pDes[i] = data[i];
        }
        return pDes;
    }

    // null sorts before any non-null value
    @SuppressWarnings("unchecked")
    public static <V> int compare(V a, V b){
        if(a == null){
            return b == null ? 0 : -1;
        }else if(b == null){
            return 1;
        }else{
            // When neither value is null, a must implement Comparable or the cast throws
            // ClassCastException; compare(null, 5) gives -1 and compare(5, null) gives 1.
            return ((Comparable<V>)a).compareTo(b);
        }
    }
    /**
     * Two nulls count as equal; otherwise a's equals method decides.
     */
    public static boolean isEquals(Object a, Object b){
        if(a == null){
            return b == null;
        }else{
            return a.equals(b);
        }
    }
}
