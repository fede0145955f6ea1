package com.quatatec.audience.common.util;

import org.springframework.beans.BeanUtils;

public class BeanConvertUtils {

    /**
     * Copies the properties of the same name and a compatible type into a new target; null
     * stays null.
     */
    public static <T> T convert(Object source, Class<T> targetClass) {
        if (source == null) {
            return null;
        }
        T target = BeanUtils.instantiateClass(targetClass);
        BeanUtils.copyProperties(source, target);
        return target;
    }
}
