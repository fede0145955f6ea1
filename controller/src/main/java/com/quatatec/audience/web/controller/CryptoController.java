/*
 * Exposes two HTTP endpoints under /decrypt. The POST endpoint reads a token string from the
 * request body, hands it to the crypto service and returns that service's result as is. The GET
 * endpoint calls the order job's execute method with a fixed argument. Collaborators come in
 * through Spring field injection, and the controller keeps no per-request state.
 */
package com.quatatec.audience.web.controller;

import com.quatatec.audience.common.util.ResponseData;
import com.quatatec.audience.process.job.business.ActivityJob;
import com.quatatec.audience.process.job.business.CouponJob;
import com.quatatec.audience.process.job.business.IntegralJob;
import com.quatatec.audience.process.job.business.MemberJob;
import com.quatatec.audience.process.job.business.OrderJob;
import com.quatatec.audience.process.job.business.ProductJob;
import com.quatatec.audience.service.crypto.CryptoService;
import com.quatatec.audience.vo.TokenPayLoadVo;
import com.quatatec.audience.vo.TokenVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/decrypt")
public class CryptoController {
    /**
     * The logger is named after the runtime class through getClass(), so a subclass would log
     * under its own name.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private CryptoService cryptoService;
    @Autowired
    private OrderJob orderJob;
    @Autowired
    private MemberJob memberJob;
    @Autowired
    private ProductJob productJob;
    @Autowired
    private IntegralJob integralJob;
    @Autowired
    private CouponJob couponJob;
    @Autowired
    private ActivityJob activityJob;


    @ResponseBody
    @PostMapping("/decryptToken")
    public ResponseData<TokenPayLoadVo> decryptToken(@RequestBody TokenVO token) {
        // Only the call is logged, so the token value itself never reaches the log.
        logger.info("decryptToken called");
        // Any success or error status in the response comes from the service's ResponseData.
        return cryptoService.decryptToken(token.getToken());
    }


    @ResponseBody
    @GetMapping(value = "/testMapper")
    public String testMapper() {
        // The order job runs on the request thread, so the HTTP response is sent only after
        // execute returns.
        orderJob.execute("10000");
        // A null return from a @ResponseBody method gives an empty response body.
        return null;
    }

}
