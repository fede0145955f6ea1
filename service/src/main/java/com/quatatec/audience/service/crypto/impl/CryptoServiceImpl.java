/*
 * Turns an encrypted token into a TokenPayLoadVo wrapped in a ResponseData. The token is decrypted
 * with the configured secret and parsed as JSON. It is then given the company and brand ids from
 * the tenant mapping found by the token's aud, and a menu list from QaComponent keyed by aud and
 * role sign. When a tenant mapping matches, the token's dbRegion is also written back to that
 * tenant's row, so decrypting changes the database.
 */
package com.quatatec.audience.service.crypto.impl;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.audience.common.crypto.CryptoConfig;
import com.quatatec.audience.common.crypto.CryptoUtil;
import com.quatatec.audience.common.util.ResponseData;
import com.quatatec.audience.common.util.SysResponseEnum;
import com.quatatec.audience.entity.metadata.CompanyTenantMappinEntity;
import com.quatatec.audience.mapper.metadata.CompanyTenantMappingMapper;
import com.quatatec.audience.service.aliyuncs.QaComponent;
import com.quatatec.audience.service.crypto.CryptoService;
import com.quatatec.audience.vo.TokenPayLoadVo;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CryptoServiceImpl implements CryptoService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private CryptoConfig cryptoConfig;
    @Resource
    private CompanyTenantMappingMapper companyTenantMappingMapper;
    @Resource
    private QaComponent qaComponent;

    @Override
    public ResponseData<TokenPayLoadVo> decryptToken(String token) {
        // Only the length is logged, so the token text stays out of the log; StringUtils.length
        // gives 0 for a null token.
        logger.info("token length:{}", StringUtils.length(token));
        ResponseData<TokenPayLoadVo> responseData = new ResponseData<>();
        // A null or blank result counts as a failed decryption and leads to the FAILED response
        // with its message below.
        String decrypt = CryptoUtil.decrypt(token, cryptoConfig.getSecret());
        if (StringUtils.isNotBlank(decrypt)) {
            TokenPayLoadVo tokenPayLoadVo = JSONObject.parseObject(decrypt, TokenPayLoadVo.class);
            CompanyTenantMappinEntity entity = companyTenantMappingMapper.selectByTenantId(tokenPayLoadVo.getAud());
            // With no mapping row for the tenant, the company and brand ids stay as parsed and no
            // region update runs, but the menu is still filled in.
            if (entity != null) {
                tokenPayLoadVo.setSysCompanyId(entity.getSysCompanyId());
                tokenPayLoadVo.setSysBrandId(entity.getSysBrandId());
                // 更新上传oss区域
                companyTenantMappingMapper.updateOssRegionByTenantId(tokenPayLoadVo.getDbRegion(), tokenPayLoadVo.getDbRegion(), tokenPayLoadVo.getAud());
            }
            // 动态设置菜单权限
            tokenPayLoadVo.setMenuItem(qaComponent.getMenuItem(tokenPayLoadVo.getAud(), tokenPayLoadVo.getRoleSign()));
            responseData.setData(tokenPayLoadVo);
            responseData.setCode(SysResponseEnum.SUCCESS.getCode());
            return responseData;
        }
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        responseData.setMessage("解密失败");
        return responseData;
    }
}
