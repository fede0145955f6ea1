/*
 * Adds no fields, yet it is a distinct MktActivityEntity subtype.
 */
package com.quatatec.audience.entity.business;

public class MktActivityEntityWithBlobs extends MktActivityEntity {
}
