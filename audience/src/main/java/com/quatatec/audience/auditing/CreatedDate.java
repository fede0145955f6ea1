package com.quatatec.audience.auditing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps this visible to reflection, and it applies to fields only. The value
 * defaults to an empty string.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatedDate {
    /**
     * Name of the property or field to store the creation date in.
     */
    String value() default "";
}
