package com.solraren.art.work.tongyongshenpi.model;

import java.util.List;

/**
 * 通用审批待办列表
 */
public class TyspEntity {
    /**
     * Total reported by the server; it need not equal list.size().
     */
    private int count;

    private List<TyspBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TyspBean> getList() {
        return list;
    }

    public void setList(List<TyspBean> list) {
        this.list = list;
    }
}
