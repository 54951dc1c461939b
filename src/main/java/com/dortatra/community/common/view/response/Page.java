/*
 * Generic holder for one list of query results, stored and returned through the beanList
 * accessors.
 */
package com.dortatra.community.common.view.response;

import java.util.List;

/**
 * 分页查询返回数据类
 */
public class Page<T>
{
    /**
     * 查询结果集合
     */
    private List<T> resultcount;

    public List<T> getBeanList()
    {
        return resultcount;
    }

    public void setBeanList(List<T> beanList)
    {
        this.resultcount = beanList;
    }
}
