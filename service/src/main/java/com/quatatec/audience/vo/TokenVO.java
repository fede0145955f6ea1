/*
 * A Lombok data holder that carries a single token string.
 */
package com.quatatec.audience.vo;

import lombok.Data;

@Data
public class TokenVO {

    private String token;
}
