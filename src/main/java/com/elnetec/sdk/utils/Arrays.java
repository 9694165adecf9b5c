package com.elnetec.sdk.utils;

public class Arrays {

    /**
     * Whether value is one of the entries of arr; a null array holds nothing.
     */
    public static boolean contain(String[] arr, String value) {
        if (arr == null) {
            return false;
        }
        for (String s : arr) {
            // A null value never matches, because String.equals(null) is false.
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
