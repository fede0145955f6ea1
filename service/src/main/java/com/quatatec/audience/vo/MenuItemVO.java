/*
 * A Lombok data holder for one menu entry: its key, name and url.
 */
package com.quatatec.audience.vo;

import lombok.Data;

@Data
public class MenuItemVO {

    private String key;

    private String name;

    private String url;
}
