/*
 * Holds a caller-supplied int array and returns entries by position.
 */
package com.pelrezo.framework.util;

public class EnumUtils {
    private int[] mEnums;

    public EnumUtils(int[] enums){
        // The array is kept by reference, so the caller's later changes show through get.
        this.mEnums = enums;
    }

    // 下标越界时返回0
    public int get(int index) {
        try {
            return mEnums[index];
        }catch(IndexOutOfBoundsException e){
            e.printStackTrace();
            return 0;
        }

    }
}
