/*
 * Keeps the local search-word history in the wordRecord table and fetches hot words from the
 * server. The constructor initialises DatabaseManager with WordDbHelper, so the three database
 * methods rely on a presenter having been built first. Each of them opens the database, runs one
 * statement and closes it again. Only loadHotWords goes through the network path, and its reply
 * reaches the view through onResult.
 */
package com.miletro.school.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.miletro.school.util.WordDbHelper;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.SearchWordView;

import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.db.DatabaseManager;
import me.pelsatix.android.db.DbUtils;
import me.pelsatix.android.db.statement.DeleteStatement;
import me.pelsatix.android.db.statement.InsertStatement;
import me.pelsatix.android.db.statement.QueryStatement;
import me.pelsatix.android.util.ToastUtil;

/***
 * 搜索相关
 */
public class SearchHistoryPresenter extends HttpPresenter<SearchWordView> {

    private static final String hotWordTag = "GET_HOT_WORD_TASK";

    public SearchHistoryPresenter(Context context, SearchWordView view) {
        super(context, view);
        DatabaseManager.init(new WordDbHelper());
    }

    /***
     * 保存搜索关键字
     * @param word 搜索关键字
     */
    public void saveSearchWord(String word) {
        // Words are trimmed before both the lookup and the insert, so " tea " and "tea" count as
        // one entry and no duplicate row is added. A null word throws at trim, before the database
        // is opened.
        QueryStatement query = new QueryStatement();
        query.table = "wordRecord";
        query.selection = "word = ?";
        query.selectionArgs = new String[]{word.trim()};
        query.limit = "1";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = DbUtils.query(db, query);
        // An empty cursor means there is no matching row, and that is the only case that inserts.
        if (!cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put("word", word.trim());
            InsertStatement insert = new InsertStatement();
            insert.table = "wordRecord";
            insert.values = values;
            DbUtils.insert(db, insert);
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
    }

    /***
     * 加载搜索历史
     * @return 搜索关键字列表
     */
    public List<String> loadSearchHistory() {
        List<String> words = new ArrayList<>();
        // No ordering or limit is set, so every stored row is returned, in whatever order the
        // query yields.
        QueryStatement query = new QueryStatement();
        query.table = "wordRecord";
        query.columns = new String[]{"word"};
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = DbUtils.query(db, query);
        // moveToNext starts from before the first row, so an empty table gives an empty list
        // rather than null.
        while (cursor.moveToNext()) {
            String word = cursor.getString(cursor.getColumnIndex("word"));
            words.add(word);
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return words;
    }

    /***
     * 删除搜索关键字
     * @param word 搜索关键字
     */
    public void deleteSearchWord(String word) {
        DeleteStatement delete = new DeleteStatement();
        delete.table = "wordRecord";
        // An empty or null word leaves whereClause unset, so the delete is not narrowed to one
        // word; a non-empty word is trimmed first.
        if (!TextUtils.isEmpty(word)) {
            delete.whereClause = "word = ?";
            delete.whereArgs = new String[]{word.trim()};
        }
        DbUtils.delete(DatabaseManager.getInstance().openDatabase(), delete);
        DatabaseManager.getInstance().closeDatabase();
    }

    /***
     * 获取热搜关键字
     */
    public void loadHotWords() {
        RequestParams params = new RequestParams();
        subscribe(apiService.getHotWords(params.query()), hotWordTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            if (tag.equals(hotWordTag)) {
                // The hot-word data is passed as a string through showHotWords.
                view.showHotWords(result.getData().toString());
            }
        } else {
            ToastUtil.show(context, result.getMsg());
        }
    }

}
