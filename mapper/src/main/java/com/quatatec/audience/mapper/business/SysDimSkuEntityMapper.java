/*
 * MyBatis data-access methods for SysDimSku rows, reached by Long id or by an example object for
 * count, select, update and delete. Inserts, the selective update and the id lookup use the
 * WithBlobs type. The example select, the example update and the id update each come in a
 * base-type form and a WithBlobs form.
 */
package com.quatatec.audience.mapper.business;

import com.quatatec.audience.entity.business.SysDimSkuEntity;
import com.quatatec.audience.entity.business.SysDimSkuEntityExample;
import com.quatatec.audience.entity.business.SysDimSkuEntityWithBlobs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysDimSkuEntityMapper {
    long countByExample(SysDimSkuEntityExample example);

    int deleteByExample(SysDimSkuEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SysDimSkuEntityWithBlobs record);

    int insertSelective(SysDimSkuEntityWithBlobs record);

    List<SysDimSkuEntityWithBlobs> selectByExampleWithBlobs(SysDimSkuEntityExample example);

    List<SysDimSkuEntity> selectByExample(SysDimSkuEntityExample example);

    SysDimSkuEntityWithBlobs selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SysDimSkuEntityWithBlobs record, @Param("example") SysDimSkuEntityExample example);

    int updateByExampleWithBlobs(@Param("record") SysDimSkuEntityWithBlobs record, @Param("example") SysDimSkuEntityExample example);

    int updateByExample(@Param("record") SysDimSkuEntity record, @Param("example") SysDimSkuEntityExample example);

    int updateByPrimaryKeySelective(SysDimSkuEntityWithBlobs record);

    int updateByPrimaryKeyWithBlobs(SysDimSkuEntityWithBlobs record);

    /**
     * Takes the base SysDimSkuEntity, whereas updateByPrimaryKeyWithBlobs above takes the
     * WithBlobs type.
     */
    int updateByPrimaryKey(SysDimSkuEntity record);
}
