/*
 * Reuses ZuixinFragment's whole loading and paging flow, changing only the layout, the view ids
 * and the order value sent to the server, which becomes "hot".
 */
package com.example.fanhui.study.fragment;

import com.example.fanhui.study.R;

/**
 * 最热：专区剧本按热度排序（同最新，换布局与排序）
 */
public class ZuiReFragment extends ZuixinFragment {

    /**
     * Set in the constructor so the values are in place before onCreateView and onActivityCreated
     * read them.
     */
    public ZuiReFragment() {
        layoutId = R.layout.fragment_zuire;
        refreshId = R.id.zuire_refreshLayout;
        recyclerId = R.id.zuire_recycler;
        order = "hot";
    }
}
