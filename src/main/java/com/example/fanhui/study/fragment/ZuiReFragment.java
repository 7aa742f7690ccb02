package com.example.fanhui.study.fragment;

import android.support.v4.app.Fragment;

/**
 * 占位（后续补全）
 */
public class ZuiReFragment extends Fragment {
}
