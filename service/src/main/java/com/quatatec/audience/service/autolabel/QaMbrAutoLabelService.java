/*
 * Declares the auto-label operations a caller can run for the logged-in account: a paged label
 * list, a refresh request, and a read of the label that reports whether a refresh is still
 * pending.
 */
package com.quatatec.audience.service.autolabel;

import com.quatatec.audience.bo.QaMbrAutoLabelBO;
import com.quatatec.audience.common.util.ResponseData;
import com.quatatec.audience.entity.autolabel.AutoLabelEntity;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageInfo;

/**
 * Each method takes the request BO and the account, and answers with a ResponseData wrapper rather
 * than throwing for not-found cases.
 */
public interface QaMbrAutoLabelService {
    /**
     * 标签列表查询
     *
     * @param qaMbrAutoLabelBO
     * @return
     */
    ResponseData<PageInfo<AutoLabelEntity>> queryQaAutoLabelList(QaMbrAutoLabelBO qaMbrAutoLabelBO, SysAccountPO sysAccountPO);

    /**
     * 刷新标签信息
     *
     * @param qaMbrAutoLabelBO
     * @return
     */
    ResponseData<String> refreshQaAutoLabelById(QaMbrAutoLabelBO qaMbrAutoLabelBO, SysAccountPO sysAccountPO);

    /**
     * 刷新查询标签信息
     *
     * @param qaMbrAutoLabelBO
     * @param sysAccountPO
     * @return
     */
    ResponseData<AutoLabelEntity> queryRefreshQaAutoLabelById(QaMbrAutoLabelBO qaMbrAutoLabelBO, SysAccountPO sysAccountPO);
}
