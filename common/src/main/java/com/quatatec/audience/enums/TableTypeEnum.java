package com.quatatec.audience.enums;

/**
 * table_type of a metadata table; each export job reads the tables of its type by name().
 */
public enum TableTypeEnum {
    MEMBER,
    COUPON,
    INTEGRAL,
    ORDER,
    PRODUCT,
    ACTIVITY
}
