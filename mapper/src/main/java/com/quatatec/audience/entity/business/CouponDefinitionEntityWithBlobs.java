/*
 * Adds no fields, yet it is a distinct CouponDefinitionEntity subtype.
 */
package com.quatatec.audience.entity.business;

public class CouponDefinitionEntityWithBlobs extends CouponDefinitionEntity {
}
