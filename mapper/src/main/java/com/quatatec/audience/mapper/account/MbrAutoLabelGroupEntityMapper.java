/*
 * Inserts mbr_auto_label_group rows and reads them back by conditions. Build a
 * MbrAutoLabelGroupEntityExample through createCriteria and its and…EqualTo calls, then pass it to
 * selectByExample.
 */
package com.quatatec.audience.mapper.account;

import com.quatatec.audience.entity.account.MbrAutoLabelGroupEntity;
import com.quatatec.audience.entity.account.MbrAutoLabelGroupEntityExample;

import java.util.List;

/**
 * insertSelective writes the generated key back into autoLabelGroupId.
 */
public interface MbrAutoLabelGroupEntityMapper {
    int insertSelective(MbrAutoLabelGroupEntity record);

    List<MbrAutoLabelGroupEntity> selectByExample(MbrAutoLabelGroupEntityExample example);
}
