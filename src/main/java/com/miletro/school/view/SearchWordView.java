package com.miletro.school.view;

/**
 * Screen contract for the hot words and the search-history word actions: clear, remove, search.
 */
public interface SearchWordView extends BaseView {

    void clearHistory();

    /**
     * The hot words come as one string, not as a list.
     */
    void showHotWords(String hotWords);

    void removeWord(String word);

    void searchWord(String word);
}
