/*
 * Entry screen for a search. It shows hot keywords fetched by SearchHistoryPresenter and the
 * locally kept search history, and opens a result screen for a chosen word. The search type
 * received in the intent is passed unchanged to each result screen. Both search paths, onSearch
 * and searchWord, save the word through the presenter before Navigator opens the results. The
 * history list is reloaded on every onResume.
 */
package com.miletro.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.miletro.school.R;
import com.miletro.school.adapter.SearchWordAdapter;
import com.miletro.school.base.BaseActivity;
import com.miletro.school.presenter.SearchHistoryPresenter;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.SearchWordView;
import com.miletro.school.widget.UISearchLayout;
import com.miletro.school.widget.UISearchView;

import java.util.Arrays;
import java.util.List;

import me.pelsatix.android.util.ContextUtil;

/**
 * Search entry screen showing hot words and search history.
 */
public class SearchActivity extends BaseActivity implements SearchWordView, UISearchView.OnSearchListener {

    @Bind(R.id.id_title_itemView)
    UISearchView mTitleView;
    @Bind(R.id.id_hot_search_view)
    View mHotSearchItemView;
    @Bind(R.id.id_tag_itemView)
    UISearchLayout mSearchLayout;
    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;

    private String searchType;
    private SearchWordAdapter wordAdapter;
    private SearchHistoryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // This is null if the caller set no type extra, and it is forwarded unchanged to the
        // result screen.
        searchType = intent.getStringExtra("type");

        initViews();
    }

    private void initViews() {
        // 初始化历史搜索RecyclerView控件
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.ll_divide_item_drawable));
        mRecyclerView.addItemDecoration(itemDecoration);

        wordAdapter = new SearchWordAdapter(this);
        wordAdapter.setListener(this);
        mRecyclerView.setAdapter(wordAdapter);

        mTitleView.setButtonClickListener(this);

        mSearchLayout.setSearchTask(this);
        // 加载数据
        presenter = new SearchHistoryPresenter(this, this);
        // Hot words come back through showHotWords as a JSON array string.
        presenter.loadHotWords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded here rather than only in onCreate, so words saved meanwhile show up
        // on return; the result screen also saves its keyword on each search.
        showHistory();
    }

    private void showHistory() {
        List<String> words = presenter.loadSearchHistory();
        wordAdapter.setItems(words);
        wordAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHotWords(String hotWords) {
        // An empty or null answer returns early; the hot-search block is made visible only after
        // keywords have been set.
        if (TextUtils.isEmpty(hotWords)) {
            return;
        }
        // The JSON array is copied into a String array of the same size, which then becomes the
        // list that the keyword layout shows.
        JSONArray tags = JSON.parseArray(hotWords);
        String[] keywords = new String[tags.size()];
        tags.toArray(keywords);
        mSearchLayout.setKeywords(Arrays.asList(keywords));
        mHotSearchItemView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearHistory() {
        // The adapter is cleared first so the screen empties at once; the storage call gets null
        // instead of a word, unlike the call in removeWord.
        wordAdapter.clear();
        wordAdapter.notifyDataSetChanged();
        presenter.deleteSearchWord(null);
    }

    @Override
    public void removeWord(String word) {
        // Called with a single history word: the word leaves the list and the storage.
        wordAdapter.remove(word);
        wordAdapter.notifyDataSetChanged();
        presenter.deleteSearchWord(word);
    }

    @Override
    public void searchWord(String word) {
        // The chosen word is also written into the search box before the result screen opens.
        mTitleView.setTextContent(word);
        presenter.saveSearchWord(word);
        Navigator.openSearchResult(this, searchType, word);
    }

    @Override
    public void onSearch() {
        CharSequence filter = mTitleView.getTextContent();
        // Blank input does nothing, so no empty word is ever saved or searched.
        if (!TextUtils.isEmpty(filter)) {
            ContextUtil.hideSoftInput(getCurrentFocus());
            presenter.saveSearchWord(filter.toString());
            Navigator.openSearchResult(this, searchType, filter.toString());
        }
    }
}
