/*
 * Resolves the logged-in stage user by reading the "stageToken" token from the request and
 * decoding it into a SysAccountPO.
 */
package com.quatatec.audience.service.config;

import com.quatatec.utils.tokens.JWTUtil;
import com.quatatec.utils.tokens.SysAccountPO;
import com.quatatec.utils.tokens.TokenUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LoginUserUtil {


    private static final Logger log = LoggerFactory.getLogger(LoginUserUtil.class);


    public SysAccountPO getStageUser(HttpServletRequest request) {

        String token = TokenUtils.getToken(request, "stageToken");

        // With no token, or an empty one, the result is null rather than an exception.
        if (StringUtils.isEmpty(token)) {
            return null;
        }
        // What an invalid token yields depends on JWTUtil.unsign.
        return JWTUtil.unsign(token, SysAccountPO.class);
    }


}
