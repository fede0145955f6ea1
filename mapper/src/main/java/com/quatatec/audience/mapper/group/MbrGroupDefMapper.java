package com.quatatec.audience.mapper.group;

import com.quatatec.audience.entity.group.MbrGroupDefEntity;

/**
* @Description: 人群定义表Mapper
 */
public interface MbrGroupDefMapper {
    /**
    * @Description: 通过id来删除记录
     */
    int deleteByPrimaryKey(Long id);

    /**
    * @Description: 插入实体类
     */
    int insert(MbrGroupDefEntity record);

    /**
    * @Description: 插入非空字段
     */
    int insertSelective(MbrGroupDefEntity record);

    /**
    * @Description: 通过id来查询
     */
    MbrGroupDefEntity selectByPrimaryKey(Long id);

    /**
    * @Description: 修改非空字段
     */
    int updateByPrimaryKeySelective(MbrGroupDefEntity record);

    /**
    * @Description: 通过id来修改全部字段
     */
    int updateByPrimaryKey(MbrGroupDefEntity record);
}
