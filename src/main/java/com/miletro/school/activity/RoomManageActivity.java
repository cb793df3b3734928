/*
 * Lets the user evaluate a dormitory manager. onCreate fills a grid with the managers through
 * DormitoryPresenter, and showSelectedType records which one is chosen in mTypeId. A tap on commit
 * checks the choice and the text, then posts both as a JSON body. showEvaluationPosted leaves the
 * screen and opens the "dormitory" record list.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.R;
import com.miletro.school.adapter.RoomManageTypeAdapter;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.model.DormitoryTypeData;
import com.miletro.school.presenter.DormitoryPresenter;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.DormitoryTypeView;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;

/**
 * 宿舍管理评价: the dormitory managers (RoomManageTypeAdapter), one chosen, an evaluation text,
 * submit; the evaluation then shows among the "dormitory" records. Opened by
 * Navigator.openRoomManage.
 */
public class RoomManageActivity extends BaseToolBarActivity implements DormitoryTypeView, View.OnClickListener {

    /**
     * Managers fill rows of four, so six managers lay out as one row of four and one of two.
     */
    private static final int GRID_SPAN_COUNT = 4;

    private EditText mContentEditText;
    private RoomManageTypeAdapter mAdapter;
    private DormitoryPresenter mPresenter;

    /**
     * The chosen manager's id; 0 until one is tapped.
     */
    private int mTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_manage);

        mContentEditText = (EditText) findViewById(R.id.id_content_editText);
        findViewById(R.id.id_commit_textView).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, GRID_SPAN_COUNT));
        mAdapter = new RoomManageTypeAdapter(this);
        mAdapter.setListener(this);
        recyclerView.setAdapter(mAdapter);

        mPresenter = new DormitoryPresenter(this, this);
        mPresenter.loadTypes();
    }

    /**
     * The handler never checks which view was clicked, so every click it receives runs the submit
     * checks.
     */
    @Override
    public void onClick(View v) {
        String content = mContentEditText.getText().toString();
        // The choice is checked before the text, so when neither is set only the selection toast
        // appears.
        if (mTypeId == 0) {
            ToastUtil.show(this, R.string.string_room_manage_select_text);
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, R.string.string_room_manage_content_text);
        } else {
            // For manager 7 and the text "good", the body holds type_id 7 and content "good".
            JSONObject json = new JSONObject();
            json.put("type_id", mTypeId);
            json.put("content", content);
            mPresenter.postEvaluation(json.toString());
        }
    }

    @Override
    public void showDormitoryTypes(List<DormitoryTypeData> types) {
        mAdapter.setItems(types);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSelectedType(int id) {
        // Each call overwrites the earlier choice, so the latest one is sent on commit.
        mTypeId = id;
    }

    @Override
    public void showEvaluationPosted() {
        // Posted: this screen is left and the dormitory records are shown.
        onBackPressed();
        Navigator.openRepairRecordList(this, "dormitory");
    }

    /**
     * Left empty: the grid is filled from showDormitoryTypes instead.
     */
    @Override
    public void showTypeNames(List<String> names) {
    }
}
