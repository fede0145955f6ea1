package com.quatatec.audience.mapper.group;

import com.quatatec.audience.entity.group.MbrGroupTypeDefEntity;

/**
* @Description: 人群分类定义表Mapper
 */
public interface MbrGroupTypeDefMapper {
    /**
    * @Description: 通过id来删除
     */
    int deleteByPrimaryKey(Long id);

    /**
    * @Description: 插入实体类
     */
    Long insert(MbrGroupTypeDefEntity record);

    /**
    * @Description: 插入非空字段
     */
    Long insertSelective(MbrGroupTypeDefEntity record);

    /**
    * @Description: 通过id来查询
     */
    MbrGroupTypeDefEntity selectByPrimaryKey(Long id);

    /**
    * @Description: 通过id来修改非空字段
     */
    int updateByPrimaryKeySelective(MbrGroupTypeDefEntity record);

    /**
    * @Description: 通过id来修改字段
     */
    int updateByPrimaryKey(MbrGroupTypeDefEntity record);
}
