/*
 * Offers a city picker. obtainData reads city.json on a worker thread and turns each top-level
 * CityBean into its children, each tagged with its parent's name, in one flat list. The list is
 * appended on the main thread and the adapter is refreshed. Tapping a row returns its id, name and
 * parent name to the caller with RESULT_OK. Typing in the edit box scans a copy of that list on
 * another thread and scrolls to the first row whose parent or name contains the typed text.
 */
package com.example.fanhui.study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.adapter.ShengAdapter;
import com.example.fanhui.study.bean.CityBean;
import com.example.fanhui.study.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SeleCityActivity extends ToolbarBaseActivity {


    @BindView(R.id.sc_edit)
    EditText scEdit;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    ShengAdapter shengAdapter;
    /**
     * This flat list supplies click positions and search positions alike; it starts empty and is
     * filled once obtainData's thread posts its results.
     */
    List<CityBean.ChildBeanX> cities = new ArrayList<>();
    /**
     * Kept as a field because the search scrolls through it directly rather than through the
     * RecyclerView.
     */
    LinearLayoutManager manager;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_sele_city);
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.sc_status);
        shengAdapter = new ShengAdapter(this, cities);
        manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(shengAdapter);
        // position indexes cities directly, which relies on adapter row order matching list order.
        shengAdapter.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("areaId", cities.get(position).getId());
            intent.putExtra("name", cities.get(position).getName());
            intent.putExtra("parent", cities.get(position).getParent());
            // The three extras are the result returned to the activity that started this one for a
            // result.
            setResult(RESULT_OK, intent);
            finish();

        });

    }

    @Override
    protected void obtainData() {

        new Thread() {
            @Override
            public void run() {
                super.run();
                // Parsing runs off the main thread into a list of its own. The entries join the
                // shared list on the main thread, and the adapter is notified once, after all of them.
                List<CityBean.ChildBeanX> parsed = new ArrayList<>();
                JSONArray jsonArray = JSON.parseArray(JsonUtils.getJson(getContext(), "city.json"));
                // l caches the array size so it is read only once.
                for (int i = 0, l = jsonArray.size(); i < l; i++) {
                    CityBean cityBeans = JSON.parseObject(jsonArray.getJSONObject(i).toString(), CityBean.class);
                    for (CityBean.ChildBeanX childBeanX : cityBeans.getChild()) {
                        // Copies the top-level name onto each child. For example, an entry named A
                        // with children x and y yields (x, parent A) and (y, parent A), and both
                        // searches and results depend on that field.
                        childBeanX.setParent(cityBeans.getName());
                        parsed.add(childBeanX);
                    }
                }
                runOnUiThread(() -> {
                    cities.addAll(parsed);
                    shengAdapter.notifyDataSetChanged();
                });
            }
        }.start();

    }

    @Override
    protected void initEvent() {
        scEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // The search reads a copy taken on the main thread, which alone changes the list.
                List<CityBean.ChildBeanX> entries = new ArrayList<>(cities);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Every keystroke starts a fresh search from the top, with an index of its
                        // own (-1 before any entry). Empty text matches position 0, since
                        // contains("") is true.
                        int i = -1;
                        // The CharSequence is turned into a String on this thread, after the
                        // keystroke that produced it.
                        String s = cs.toString();
                        for (CityBean.ChildBeanX childBeanX : entries) {
                            i++;
                            // i keeps changing, so the lambda below captures this per-iteration
                            // copy instead.
                            int position = i;
                            String parent = childBeanX.getParent();
                            String name = childBeanX.getName();
                            // Logs every entry compared, along with the query and the index.
                            Log.e("搜索", name + "   " + parent + "    " + s + "   " + i);
                            // Parent is tested before name. With entries (x,A), (y,A), (z,B),
                            // typing "B" matches the parent at index 2 and scrolls there, while
                            // typing "y" matches only a name, at index 1.
                            if (parent.contains(s)) {
                                // An offset of 0 puts the matched row at the top of the list; the
                                // scroll is posted because views may only be touched on the main
                                // thread.
                                runOnUiThread(() -> manager.scrollToPositionWithOffset(position, 0));
                                // Returning stops at the first match; if nothing matches, the loop
                                // ends without a scroll and the list stays where it was.
                                return;
                            } else if (name.contains(s)) {
                                runOnUiThread(() -> manager.scrollToPositionWithOffset(position, 0));
                                return;
                            }
                        }
                    }
                }.start();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, once the content layout exists.
        ButterKnife.bind(this);

    }

}
