package com.example.fanhui.study.adapter.base;

import android.content.Context;

import java.util.List;

/**
 * Operations on an adapter's data of element type T, for inserting, removing, replacing and
 * refreshing it.
 */
public interface IRecyclerAdapter<T> {

    void updateAll();

    /**
     * Refreshes itemCount rows beginning at startPosition.
     */
    void updateItems(int startPosition, int itemCount);

    void removeItem(int position);

    void removeAll();


    /**
     * 插入元素
     *
     * @param data
     */
    void insertItem(T data);

    /**
     * 插入元素
     *
     * @param data
     * @param position
     */
    void insertItem(T data, int position);

    /**
     * 插入一组数据
     *
     * @param list
     */
    void insertItems(List<T> list);

    /**
     * 插入一组数据
     *
     * @param list
     * @param position
     */
    void insertItems(List<T> list, int position);

    /**
     * 替换数据，放弃现有数据，并刷新
     *
     * @param list
     */
    void replaceData(List<T> list);

    /**
     * 获取数据
     */
    List<T> getDataList();

    /**
     * 获取Item项
     *
     * @param position
     * @return
     */
    T getItem(int position);

    /**
     * 获取当前Fragment/Container/Activity... 的上下文
     *
     * @return
     */
    Context getContext();
}
