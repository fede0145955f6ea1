/*
 * Product (SKU) metadata job, registered as "productJob", that reads valid SKU rows of the current
 * company and brand from the database through one handler. Each readInternal call fetches up to
 * getStep() rows whose sys_dim_sku_id is below the given position, in descending order. It copies
 * them into QaProductBO objects, appends those to the caller's list and returns the smallest id
 * read as the next position, or the same position when no row is left.
 */
package com.quatatec.audience.process.job.business;

import cn.hutool.core.collection.CollectionUtil;

import com.quatatec.audience.bo.QaProductBO;
import com.quatatec.audience.entity.business.SysDimSkuEntityExample;
import com.quatatec.audience.entity.business.SysDimSkuEntityWithBlobs;
import com.quatatec.audience.enums.TableTypeEnum;
import com.quatatec.audience.mapper.business.SysDimSkuEntityMapper;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description: 商品相关数据
 */
@JobHandler("productJob")
@Component
public class ProductJob extends AbstractMetaDataJob {
    private static final String QA_PRODUCT = "qa_t_sys_dim_sku";

    @Autowired
    private SysDimSkuEntityMapper sysDimSkuEntityMapper;

    @Override
    String getBusinessTypeName() {
        return TableTypeEnum.PRODUCT.name();
    }

    @Override
    List<AbstractHandler> handlers() {
        return Arrays.asList(new ProductHandler());
    }

    class ProductHandler extends AbstractHandler<QaProductBO> {

        @Override
        Long readInternal(Long position, List<QaProductBO> data) {
            SysDimSkuEntityExample example = new SysDimSkuEntityExample();
            example.createCriteria().andSysCompanyIdEqualTo(getSysCompanyId()).andSysBrandIdEqualTo(getSysBrandId()).andValidEqualTo(true)
                    .andSysDimSkuIdLessThan(position);
            // The limit is appended to the order-by text: with step 200 it reads the 200 highest
            // ids below position.
            example.setOrderByClause(" sys_dim_sku_id desc limit  ".concat(getStep().toString()));
            List<SysDimSkuEntityWithBlobs> entityList = sysDimSkuEntityMapper.selectByExampleWithBlobs(example);
            if (CollectionUtil.isNotEmpty(entityList)) {
                List<QaProductBO> qaProductBos = entityList.stream().map(entity -> {
                    QaProductBO qaProductBo = new QaProductBO();
                    // Copies same-named, type-compatible properties; other BO fields keep their
                    // defaults.
                    BeanUtils.copyProperties(entity, qaProductBo);
                    return qaProductBo;
                }).collect(Collectors.toList());
                data.addAll(qaProductBos);
                // The list's last element is this page's smallest id. For example, ids 880, 871
                // and 860 return 860, so the next read starts below 860.
                return data.get(data.size() - 1).getSysDimSkuId();
            } else {
                // An empty result adds nothing and hands back position unchanged.
                return position;
            }
        }

        @Override
        Boolean supportQaTableType(String qaTableType) {
            // The constant is on the left of equals, so a null argument returns false.
            if (QA_PRODUCT.equals(qaTableType)) {
                return true;
            }
            return false;
        }

        @Override
        String getBusinessTableName() {
            return QA_PRODUCT;
        }
    }

}
