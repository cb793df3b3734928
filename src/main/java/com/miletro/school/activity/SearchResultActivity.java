/*
 * Runs a keyword search and shows the results in a tabbed pager whose single page is a
 * GoodsFragment. searchPage sends the query through SearchPresenter and records whether it starts
 * a fresh list. showSearchResult then selects the tab for the returned type and hands the JSON to
 * the cached fragment for that tab. The keyword follows the search box through onTextChanged, so a
 * resubmit or a tab switch searches the text as it currently stands.
 */
package com.miletro.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.base.BaseActivity;
import com.miletro.school.fragment.GoodsFragment;
import com.miletro.school.presenter.SearchPresenter;
import com.miletro.school.view.GoodsPageView;
import com.miletro.school.view.GoodsSearchView;
import com.miletro.school.widget.UISearchView;

import me.pelsatix.android.adapter.FragmentPageAdapter;
import me.pelsatix.android.util.ContextUtil;

public class SearchResultActivity extends BaseActivity implements ViewPager.OnPageChangeListener, GoodsSearchView, UISearchView.OnSearchListener, UISearchView.OnTextChangedListener {

    @Bind(R.id.id_title_itemView)
    UISearchView mTitleView;
    @Bind(R.id.id_tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.id_viewPager)
    ViewPager mViewPager;

    private SearchPresenter presenter;
    private String searchType;
    private String keyword;
    private FragmentPageAdapter pagerAdapter;
    private int currentTab;
    private boolean isRefresh;

    /**
     * The order matches the pages added in initViews: entry i is the search type of page i.
     */
    private static final String[] SEARCH_TYPES = {"goods"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        searchType = intent.getStringExtra("type");
        keyword = intent.getStringExtra("data");

        presenter = new SearchPresenter(this, this);
        initViews();
    }

    private void initViews() {
        mTitleView.setButtonClickListener(this);
        mTitleView.setOnTextChangedListener(this);
        mTitleView.setTextContent(keyword);

        pagerAdapter = new FragmentPageAdapter(this, getSupportFragmentManager());
        pagerAdapter.addTitledPage(getString(R.string.string_search_tabItem_goods_text), GoodsFragment.class, null);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setupWithViewPager(mViewPager);
        // The tab strip is hidden because there is only one page.
        mTabLayout.setVisibility(View.GONE);

        // This is the tab for the incoming type; for example, type goods maps to index 0, and an
        // unknown type gives -1.
        currentTab = findTabIndex();
        mViewPager.setCurrentItem(currentTab, false);

        // 加载第一页数据
        // posted: the pager builds the page that shows it at its first layout
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                searchPage(1, true);
            }
        });
    }

    @Override
    public void showSearchResult(String goodsJson, String type, boolean isLastPage) {
        searchType = type;
        currentTab = findTabIndex();
        mViewPager.setCurrentItem(currentTab, false);

        // The fragment is taken from the adapter's cache; if that page has not been built yet, the
        // result is dropped.
        GoodsPageView fragment = (GoodsPageView) pagerAdapter.getCachedFragment(currentTab);
        if (fragment != null) {
            // isRefresh is the flag from the most recent searchPage call, so it decides whether
            // the fragment replaces its list or appends to it.
            fragment.showSearchGoods(goodsJson, isRefresh, isLastPage, keyword);
        }
    }

    /**
     * The keyword is saved to history on every call, later pages included, right after the request
     * is sent.
     */
    @Override
    public void searchPage(int page, boolean isRefresh) {
        // The refresh flag is kept until the result comes back, so showSearchResult can tell the
        // fragment whether to replace or append.
        this.isRefresh = isRefresh;
        // 加载数据
        presenter.searchGoods(searchType, keyword, page);
        // 保存搜索关键字
        presenter.saveSearchWord(keyword);
    }

    /**
     * A linear search for searchType in SEARCH_TYPES; it returns -1 when the type is null or not
     * listed.
     */
    private int findTabIndex() {
        for (int i = 0; i < SEARCH_TYPES.length; i++) {
            if (TextUtils.equals(SEARCH_TYPES[i], searchType)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onSearch() {
        searchPage(1, true);
        ContextUtil.hideSoftInput(getCurrentFocus());
    }

    @Override
    public void onTextChanged(Editable editable) {
        // Updating on every edit keeps searchPage using the box's current text, not the keyword
        // the screen was opened with.
        keyword = editable.toString();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // currentTab is set before each call to setCurrentItem made in code, so this check stops
        // those calls from starting another search and looping back through showSearchResult.
        if (currentTab != position) {
            currentTab = position;
            searchType = SEARCH_TYPES[position];
            searchPage(1, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
