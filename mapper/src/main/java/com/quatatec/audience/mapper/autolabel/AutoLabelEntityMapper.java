/*
 * Declares persistence operations for auto-label records: inserting one, listing those matched by
 * an example object, and updating one chosen by its primary key.
 */
package com.quatatec.audience.mapper.autolabel;

import com.quatatec.audience.entity.autolabel.AutoLabelEntity;
import com.quatatec.audience.entity.autolabel.AutoLabelEntityExample;

import java.util.List;

/**
 * insert writes the generated key back into autoLabelId.
 */
public interface AutoLabelEntityMapper {
    int insert(AutoLabelEntity record);

    List<AutoLabelEntity> selectByExample(AutoLabelEntityExample example);

    int updateByPrimaryKeySelective(AutoLabelEntity record);
}
