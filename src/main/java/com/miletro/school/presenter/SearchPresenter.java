/*
 * Runs goods searches page by page for the depot read from RoomSession, and records search words
 * in the local wordRecord table. searchGoods remembers the requested type so that a failed reply
 * can still be reported under that type. The constructor initialises DatabaseManager with
 * WordDbHelper, and each save opens and closes the database around its work.
 */
package com.miletro.school.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.miletro.school.app.RoomSession;
import com.miletro.school.util.WordDbHelper;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.GoodsSearchView;

import me.pelsatix.android.db.DatabaseManager;
import me.pelsatix.android.db.DbUtils;
import me.pelsatix.android.db.statement.InsertStatement;
import me.pelsatix.android.db.statement.QueryStatement;
import me.pelsatix.android.util.ToastUtil;

public class SearchPresenter extends HttpPresenter<GoodsSearchView> {

    private static final String searchListTag = "GET_SEARCH_LIST_TASK";

    private int depotId;
    /**
     * Holds only the type of the most recent searchGoods call. If two searches overlap, a failure
     * of the earlier one is reported with the later type.
     */
    private String searchType;

    public SearchPresenter(Context context, GoodsSearchView view) {
        super(context, view);

        depotId = RoomSession.getInstance().getDepotId();

        DatabaseManager.init(new WordDbHelper());
    }

    /***
     * 查询商品信息
     * @param keyword 查询商品信息关键字
     * @param page    页数
     */
    public void searchGoods(String type, String keyword, int page) {
        // All five values go as query parameters, with page and depot id as decimal strings.
        searchType = type;
        RequestParams params = new RequestParams();
        params.addParam("type", type);
        params.addParam("keyword", keyword);
        params.addParam("auth", userSession.getAuth());
        params.addParam("page", String.valueOf(page));
        params.addParam("depot_id", String.valueOf(depotId));
        subscribe(apiService.searchGoods(params.query()), searchListTag);
    }

    public void saveSearchWord(String word) {
        // Empty or null words are ignored, and stored words are trimmed, so "  pen" and "pen"
        // share one row.
        if (!TextUtils.isEmpty(word)) {
            QueryStatement query = new QueryStatement();
            query.table = "wordRecord";
            query.selection = "word = ?";
            query.selectionArgs = new String[]{word.trim()};
            query.limit = "1";
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = DbUtils.query(db, query);
            // Only a word with no existing row is inserted.
            if (!cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("word", word.trim());
                InsertStatement insert = new InsertStatement();
                insert.table = "wordRecord";
                insert.values = values;
                DbUtils.insert(db, insert);
            }
            cursor.close();
            // Each openDatabase call is paired with this closeDatabase.
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            if (tag.equals(searchListTag)) {
                // On success the type comes from the server reply, not from searchType, and the
                // data is passed on in its string form.
                view.showSearchResult(result.getData().toString(), result.getType(),
                        result.is_end());
            }
        } else {
            // On failure the view receives a null result for the searched type (the page shows its
            // empty state) before the toast.
            view.showSearchResult(null, searchType, false);
            ToastUtil.show(context, result.getMsg());
        }
    }

}
