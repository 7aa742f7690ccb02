/*
 * Shows a downloaded script package from the folder passed as "filePath". obtainData decrypts
 * demo.xml with the AES key stored for that path, parses it as XML, and keeps the background, the
 * music file name and the role elements. Choosing a role fills the scene spinner with that role's
 * scenes; choosing a scene shows its HTML text in the WebView and lists its clues and questions,
 * which open other screens when tapped. The previous and next buttons move the scene selection,
 * and the looping MediaPlayer is created on the first toggle and released in onDestroy.
 */
package com.example.fanhui.study.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.Question.Question1Activity;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.adapter.main.TagAdapter;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.utils.ReSpinner;
import com.example.fanhui.study.utils.SPUtils;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.aes.AESHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 剧本场景：角色、场景、背景、线索、问题、音乐
 */
public class SceneActivity extends ToolbarBaseActivity {
    Spinner mSpinner1;//角色
    TextView tvBeijing;//背景
    TextView tvDiyim;//当前场景名
    TextView tvLast;//上一幕
    TextView tvNext;//下一幕
    ImageView musicKg;//音乐开关
    ReSpinner mSpinner3;//场景
    ImageView arrow;
    RecyclerView recyclerview;//线索
    RecyclerView recyclerview1;//问题
    WebView webView;
    LinearLayout llTimebj;

    private String filePath;//解压后的文件夹
    private String background;
    private String music;
    /**
     * Role elements in document order; role spinner position i maps to item i.
     */
    private NodeList roles;
    private NodeList scenes;//当前角色的场景
    /**
     * Index of the shown scene in scenes, updated by showScene and used by the previous/next
     * buttons.
     */
    private int scene;//当前场景
    private MediaPlayer mediaPlayer;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_scene);
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.sc_status);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview1.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void obtainData() {
        filePath = getIntent().getStringExtra("filePath");
        try {
            //demo.xml 用下载时保存的 AES 密钥解密
            LoginBean loginBean = JSON.parseObject(SPUtils.getString(getContext(), "userInfo", ""), LoginBean.class);
            String demoPath = filePath + "/demo.xml";
            // The preference entry named by the user's mobile holds a JSON object that maps each
            // file path to its key; with the "{}" default, a missing entry yields a null key.
            AESHelper.secretKey = JSON.parseObject(SPUtils.getString(getContext(), loginBean.getMobile(), "{}")).getString(demoPath);
            String xml;
            try (Scanner scanner = new Scanner(new File(demoPath), "UTF-8")) {
                // The "\\A" delimiter makes Scanner return the whole file as one token, which is
                // trimmed before decryption; an empty file throws here.
                xml = AESHelper.Decrypt(scanner.useDelimiter("\\A").next().trim());
            }
            // The decrypted text is parsed from its UTF-8 bytes.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            // text searches all descendants, so the first background and music elements anywhere
            // in the document are used.
            background = text(doc.getDocumentElement(), "background");
            music = text(doc.getDocumentElement(), "music");
            roles = doc.getElementsByTagName("role");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("剧本文件读取失败，请重新下载");
            finish();
            return;
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < roles.getLength(); i++) {
            names.add(((Element) roles.item(i)).getAttribute("name"));
        }
        mSpinner1.setAdapter(adapter(names));
        // text returns "" when there is no music element, so the music button is hidden then.
        musicKg.setVisibility(music.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        mSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //换角色：列出该角色的场景（场景下拉框随即选中第一幕）
                scenes = ((Element) roles.item(position)).getElementsByTagName("scene");
                List<String> names = new ArrayList<>();
                for (int i = 0; i < scenes.getLength(); i++) {
                    names.add(((Element) scenes.item(i)).getAttribute("name"));
                }
                // scenes is replaced before the new adapter is set, so showScene reads the new
                // role's scenes.
                mSpinner3.setAdapter(adapter(names));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showScene(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 显示一幕：名称、正文、线索、问题
     */
    private void showScene(int position) {
        // Recording the position lets the previous/next buttons find the neighbouring scenes.
        scene = position;
        Element element = (Element) scenes.item(position);
        llTimebj.setVisibility(View.VISIBLE);
        tvDiyim.setText(element.getAttribute("name"));
        loadHtml(text(element, "text"));
        List<String> clues = texts(element, "clue");
        TagAdapter clueAdapter = new TagAdapter(this, clues);
        clueAdapter.setOnItemClickListener((v, i) -> {
            Intent intent = new Intent(getContext(), LookImActivity.class);
            // Passes only the folder's last name segment, not the full path, along with the clue's
            // content.
            intent.putExtra("name", new File(filePath).getName());
            intent.putExtra("content", clues.get(i));
            startActivity(intent);
        });
        recyclerview.setAdapter(clueAdapter);
        List<String> questions = texts(element, "question");
        List<String> titles = new ArrayList<>();
        for (String q : questions) {
            // The list shows the question HTML flattened to plain text, while a click passes the
            // original HTML to Question1Activity.
            titles.add(Html.fromHtml(q).toString().trim());
        }
        TagAdapter questionAdapter = new TagAdapter(this, titles);
        questionAdapter.setOnItemClickListener((v, i) -> {
            Intent intent = new Intent(getContext(), Question1Activity.class);
            intent.putExtra("content", questions.get(i));
            startActivity(intent);
        });
        recyclerview1.setAdapter(questionAdapter);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_beijing://背景
                // Hides the time bar while the background is shown; showScene makes it visible
                // again.
                llTimebj.setVisibility(View.GONE);
                loadHtml(background);
                break;
            case R.id.tv_last:
                // Valid indexes run from 0 to scenes.getLength()-1; with 5 scenes, next is refused
                // at 4. setSelection fires the scene listener, which calls showScene and updates
                // scene.
                if (scene == 0) {
                    ToastUtils.show("已经是第一幕了");
                } else {
                    mSpinner3.setSelection(scene - 1);
                }
                break;
            case R.id.tv_next:
                if (scene == scenes.getLength() - 1) {
                    ToastUtils.show("已经是最后一幕了");
                } else {
                    mSpinner3.setSelection(scene + 1);
                }
                break;
            case R.id.music_kg://音乐播放/暂停
                try {
                    // Created on the first tap and reused; the file is the folder plus the music
                    // element's text.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(filePath + "/" + music);
                        mediaPlayer.setLooping(true);
                        mediaPlayer.prepare();
                    }
                    // Each tap toggles between playing and paused and swaps the icon to match.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        musicKg.setImageResource(R.mipmap.music_off);
                    } else {
                        mediaPlayer.start();
                        musicKg.setImageResource(R.mipmap.music_on);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("音乐无法播放");
                }
                break;
            case R.id.arrow:
                finish();
                break;
        }
    }

    private void loadHtml(String html) {
        // The base URL is the package folder, so relative paths in the HTML resolve to files
        // inside it.
        webView.loadDataWithBaseURL("file://" + filePath + "/", html, "text/html", "utf-8", null);
    }

    private ArrayAdapter<String> adapter(List<String> list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner, list);
        // The closed spinner uses item_spinner, and the open list uses the platform's dropdown
        // item layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * 子元素的文字（CDATA 中的 HTML），没有则为 ""
     */
    private static String text(Element parent, String tag) {
        List<String> list = texts(parent, tag);
        // Takes the first match among all descendants, or "" when there is none.
        return list.isEmpty() ? "" : list.get(0);
    }

    private static List<String> texts(Element parent, String tag) {
        List<String> list = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            // getTextContent joins all descendant text, CDATA included, and the result is trimmed.
            list.add(nodes.item(i).getTextContent().trim());
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and clears the field so no further calls reach a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
