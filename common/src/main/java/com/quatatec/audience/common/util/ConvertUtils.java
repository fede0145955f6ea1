package com.quatatec.audience.common.util;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ConvertUtils {

    /**
     * Converts each element with BeanConvertUtils; a null list gives an empty list.
     */
    public static <T> List<T> listVoStream(List<?> sourceList, Class<T> targetClass) {
        if (sourceList == null) {
            return Collections.emptyList();
        }
        return sourceList.stream().map(source -> BeanConvertUtils.convert(source, targetClass)).collect(Collectors.toList());
    }
}
