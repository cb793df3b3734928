/*
 * Shows one record that RecordDetailPresenter fetches. onCreate binds the four text views and an
 * image grid, then asks the presenter for the record named by the intent's "id" and "type" extras.
 * The presenter answers through showRecordDetail, which fills the texts, turns the status into a
 * processed or unprocessed label and hands the image URLs to the grid's adapter.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.adapter.ImageAdapter;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.model.RecordDetailData;
import com.miletro.school.presenter.RecordDetailPresenter;
import com.miletro.school.view.RecordDetailView;

/**
 * 记录详情: one repair, complaint or dormitory record with its status and photos; a photo opens
 * the preview (ImageAdapter). Opened by Navigator.openRecordDetail with the extras "id" (int) and
 * "type" (String).
 */
public class RecordDetailActivity extends BaseToolBarActivity implements RecordDetailView {

    private static final int GRID_SPAN_COUNT = 3;

    private TextView mTypeTextView;
    private TextView mStatusTextView;
    private TextView mTimeTextView;
    private TextView mContentTextView;
    private ImageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);

        mTypeTextView = (TextView) findViewById(R.id.id_type_textView);
        mStatusTextView = (TextView) findViewById(R.id.id_status_textView);
        mTimeTextView = (TextView) findViewById(R.id.id_time_textView);
        mContentTextView = (TextView) findViewById(R.id.id_content_textView);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_recyclerView);
        // Photos fill rows of GRID_SPAN_COUNT, so five images lay out as one row of three and one
        // of two.
        recyclerView.setLayoutManager(new GridLayoutManager(this, GRID_SPAN_COUNT));
        mAdapter = new ImageAdapter(this);
        recyclerView.setAdapter(mAdapter);

        // The activity is passed twice, once as the context and once as the RecordDetailView that
        // receives the result.
        RecordDetailPresenter presenter = new RecordDetailPresenter(this, this);
        // A missing "id" extra arrives as 0 and a missing "type" extra as null; both are passed on
        // to the presenter unchanged.
        presenter.loadRecordDetail(getIntent().getIntExtra("id", 0), getIntent().getStringExtra("type"));
    }

    @Override
    public void showRecordDetail(RecordDetailData recordDetail) {
        mTypeTextView.setText(recordDetail.getType());
        mTimeTextView.setText(recordDetail.getTime());
        mContentTextView.setText(recordDetail.getContent());
        // Every status other than "not_deal" counts as processed, as in the record list.
        if (!"not_deal".equals(recordDetail.getStatus())) {
            // A null status also lands here, because the constant is the receiver of equals and
            // equals(null) is false.
            mStatusTextView.setText(R.string.string_record_detail_processed_text);
        } else {
            mStatusTextView.setText(R.string.string_record_detail_unprocessed_text);
        }
        // The record's image URL list becomes the adapter's items, and the next line redraws the
        // whole grid from them.
        mAdapter.setItems(recordDetail.getImg_url());
        mAdapter.notifyDataSetChanged();
    }
}
