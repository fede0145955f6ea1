package com.quatatec.audience.vo;

import java.util.List;

import lombok.Data;

/**
 * The decrypted token: aud is the QA tenant id.
 */
@Data
public class TokenPayLoadVo {

    private String aud;

    private String dbRegion;

    private String roleSign;

    private Long sysCompanyId;

    private Long sysBrandId;

    private List<MenuItemVO> menuItem;
}
