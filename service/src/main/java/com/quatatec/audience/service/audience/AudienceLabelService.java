/*
 * Declares the label-summary writes: an update keyed by member code and a selective insert.
 */
package com.quatatec.audience.service.audience;

import com.quatatec.audience.bo.AudienceLabelBO;

/**
* 标签汇总表 服务类
*/
public interface AudienceLabelService {

    boolean updateInfoByMemberCode(AudienceLabelBO audienceLabelBO);

    int insertSelective(AudienceLabelBO audienceLabelBO);
}
