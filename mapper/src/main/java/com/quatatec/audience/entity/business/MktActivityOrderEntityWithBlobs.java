/*
 * Adds no fields, yet it is a distinct MktActivityOrderEntity subtype.
 */
package com.quatatec.audience.entity.business;

public class MktActivityOrderEntityWithBlobs extends MktActivityOrderEntity {
}
