/*
 * Declares one operation that turns a token string into its payload, wrapped in a ResponseData
 * result.
 */
package com.quatatec.audience.service.crypto;

import com.quatatec.audience.common.util.ResponseData;
import com.quatatec.audience.vo.TokenPayLoadVo;

public interface CryptoService {
    /**
     * token解密
     */
    ResponseData<TokenPayLoadVo> decryptToken(String token);
}
