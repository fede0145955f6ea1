/*
 * Adds no fields, yet it is a distinct SysDimSkuEntity subtype.
 */
package com.quatatec.audience.entity.business;

public class SysDimSkuEntityWithBlobs extends SysDimSkuEntity {
}
