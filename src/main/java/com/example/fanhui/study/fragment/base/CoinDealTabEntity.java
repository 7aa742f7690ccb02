/*
 * Supplies a text-only tab for a tab layout's CustomTabEntity: the title given at construction is
 * the tab title, and both icon ids are 0, so neither the selected nor the unselected state has an
 * icon.
 */
package com.example.fanhui.study.fragment.base;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 只有文字的 Tab
 */
public class CoinDealTabEntity implements CustomTabEntity {

    private final String title;

    public CoinDealTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
