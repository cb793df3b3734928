/*
 * Shows the shopping bag for one depot, lets the user change item quantities and choose items, and
 * passes the chosen items on to order entry. The presenter loads the bag and answers through the
 * CartView callbacks: showCart rebuilds the sectioned list, showCartChanged applies a quantity
 * change, and showError releases it. One quantity change runs at a time. itemSelector holds the
 * item, its row and the direction until the answer arrives or a one-second timer releases it, and
 * lateAnswers counts answers still owed to released changes so they trigger a reload instead of
 * altering a newer change. The bag reloads on create, on pull, on a state-view click, after
 * clearing and on the cartCount event.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miletro.school.R;
import com.miletro.school.adapter.CartListAdapter;
import com.miletro.school.app.RoomSession;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.checkable.CheckableList;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.event.EventName;
import com.miletro.school.util.ItemState;
import com.miletro.school.model.CartData;
import com.miletro.school.model.GoodsData;
import com.miletro.school.model.SectionData;
import com.miletro.school.model.ShopData;
import com.miletro.school.presenter.ShoppingBagPresenter;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.CartView;
import com.miletro.school.widget.StateLayout;

import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.log.Logger;
import me.pelsatix.android.util.ToastUtil;

public class CartListActivity extends BaseToolBarActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        EventListener, CartView,
        StateLayout.OnStateClickListener {

    /**
     * The handler is created with the activity on the main thread, so resetRunnable runs on the UI
     * thread alongside the view callbacks.
     */
    private Handler handler = new Handler();
    // Releases the pending quantity change so that a new one can be started; a change still
    // unanswered is counted, so that its late answer is not taken for the newer change's
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            if (itemSelector.isSelected()) lateAnswers++;
            itemSelector.setSelected(false);
        }
    };

    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.id_bottom_item_view)
    LinearLayout mBottomView;
    @Bind(R.id.id_checkAll_checkbox)
    CheckBox mCheckAllBox;
    @Bind(R.id.id_total_fee_textView)
    TextView mTotalFeeTextView;
    @Bind(R.id.id_sumbit_button)
    Button mSubmitButton;

    private StateLayout stateLayout;
    private CartListAdapter cartAdapter;
    private ShoppingBagPresenter cartPresenter;

    /**
     * Holds the sum of price times quantity over the checked goods, as set by showGoodsList.
     * showCartChanged reloads the bag when this falls to zero or below.
     */
    private float totalFee;
    /**
     * Acts as the lock for the one quantity change in flight. selected marks it as held, value and
     * position name the item and its adapter row, and enabled holds the direction, true for an
     * increase.
     */
    private ItemState<GoodsData> itemSelector;
    /** Answers still due for changes released unanswered by the timer; they come first, in order. */
    private int lateAnswers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // The fields must be bound before setupViews uses mRefreshLayout and the other views.
        ButterKnife.bind(this);

        EventBus.getInstance().register(this);
        setupViews();
        // Starts the first load; the state layout shows loading until an answer arrives.
        onRefresh();
    }

    private void setupViews() {
        itemSelector = new ItemState<>();
        stateLayout = new StateLayout();
        stateLayout.setStateClickListener(this);
        stateLayout.attachToView(mRefreshLayout);
        stateLayout.showLoading();
        stateLayout.setEmptyMessage(R.string.string_goods_cart_empty_message_text);
        stateLayout.setEmptyIcon(R.drawable.ic_cart_empty);
        stateLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openMain(CartListActivity.this);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.ll_divide_trans_drawable));
        mRecyclerView.addItemDecoration(itemDecoration);

        cartAdapter = new CartListAdapter(this, this);
        cartAdapter.setAllChecked(true);
        mRecyclerView.setAdapter(cartAdapter);

        mRefreshLayout.setOnRefreshListener(this);

        cartPresenter = new ShoppingBagPresenter(this, this);
    }

    @Override
    public void onRefresh() {
        // Every refresh path funnels through here, and the answer comes back later through the
        // CartView callbacks below.
        cartPresenter.loadShoppingBag();
    }

    @Override
    public void showCart(CartData cartData) {
        // Any reload drops a pending quantity change, so a late showCartChanged must not follow a
        // fresh list: its answer is counted as late.
        if (itemSelector.isSelected()) lateAnswers++;
        itemSelector.setSelected(false);
        // The pull spinner stops whether or not a bag came back. A null bag shows the empty state
        // and leaves the bottom bar as it was.
        mRefreshLayout.setRefreshing(false);
        if (cartData == null) stateLayout.showEmpty();
        else bindCart(cartData);
    }

    private void bindCart(CartData cartData) {
        // The bag holds one depot and its goods, and each goods line gets a back reference to that
        // depot.
        ShopData shopData = cartData.getDepot();
        List<GoodsData> goodsDataList = cartData.getList();
        if (goodsDataList == null || goodsDataList.size() == 0) {
            stateLayout.showEmpty();
            mBottomView.setVisibility(View.INVISIBLE);
        } else {
            // A resting depot disables the submit button and relabels it, but the list is still
            // shown.
            if (shopData.is_rest()) {
                mSubmitButton.setEnabled(false);
                mSubmitButton.setText(R.string.string_goods_detail_reset_depot_text);
            }
            List<SectionData> sectionDataList = new ArrayList<>();
            // The filter passed with the goods tests for quantity zero, the same test that sets
            // clearData below.
            shopData.setCheckList(goodsDataList, new CheckableList.Filter<GoodsData>() {
                @Override
                public boolean test(GoodsData bean) {
                    return bean.getNum() == 0;
                }
            });
            // The rows are one "_title" section for the depot followed by one "_value" section per
            // goods line, in bag order. For example, two goods give three sections: title, value,
            // value.
            sectionDataList.add(new SectionData("_title", shopData));
            boolean clearData = false;
            for (GoodsData goodsData : goodsDataList) {
                if (goodsData.getNum() == 0) {
                    clearData = true;
                }
                goodsData.setShopData(shopData);
                sectionDataList.add(new SectionData("_value", goodsData));
            }
            // Tells the adapter whether any line has quantity zero.
            cartAdapter.setClearSellOut(clearData);
            cartAdapter.setItems(sectionDataList);
            // The whole list was replaced, so a full redraw is needed.
            cartAdapter.notifyDataSetChanged();
            // The selection was rebuilt from the new items, so the total and select-all follow it.
            showGoodsList(cartAdapter.getCheckedGoods());
            stateLayout.showContent();
            mBottomView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeGoodsNum(int position, GoodsData item, boolean isIncrease) {
        // A tap that arrives while another change is pending is ignored, not queued.
        if (!itemSelector.isSelected()) {
            itemSelector.setSelected(true);
            itemSelector.setValue(item);
            itemSelector.setPosition(position);
            // The direction is kept in the enabled flag so that showCartChanged knows which way to
            // move the quantity.
            itemSelector.setEnabled(isIncrease);
            if (isIncrease) {
                cartPresenter.increaseGoodsNum(item.getGoods_id());
            } else {
                // Never decrements below zero; no request goes, so the lock is released at once.
                if (item.getNum() < 1) {
                    itemSelector.setSelected(false);
                    return;
                }
                cartPresenter.decreaseGoodsNum(item.getGoods_id());
            }
            // Restarts the one-second release timer. For example, a "+" at 0 s with no answer by 1
            // s is released and counted late. A "−" at 1.2 s then takes the lock. When the first
            // answer arrives at 1.5 s, it is consumed as late and triggers a reload instead of
            // touching the "−" item.
            handler.removeCallbacks(resetRunnable);
            handler.postDelayed(resetRunnable, 1000L);
        }
    }

    @Override
    public void showCartChanged() {
        // The late answer of a released change belongs to no item held here: the cart is reloaded.
        if (lateAnswers > 0) {
            // Each late answer consumes one count, in the order the changes were sent.
            lateAnswers--;
            onRefresh();
            return;
        }
        // Applies the change locally instead of reloading, moving the held item's quantity by one
        // in the stored direction.
        GoodsData goodsData = itemSelector.getValue();
        if (itemSelector.isEnabled()) {
            goodsData.setNum(goodsData.getNum() + 1);
        } else {
            goodsData.setNum(goodsData.getNum() - 1);
        }
        // A line brought to zero is removed from the adapter and the whole list is redrawn;
        // otherwise only its row is redrawn.
        if (goodsData.getNum() == 0) {
            cartAdapter.removeGoods(itemSelector.getPosition(), goodsData);
            cartAdapter.notifyDataSetChanged();
        } else {
            cartAdapter.notifyItemChanged(itemSelector.getPosition());
        }
        // The timer is left running. If it fires on a free lock it changes nothing, and a new
        // change removes it before posting its own.
        itemSelector.setSelected(false);
        List<GoodsData> checkedList = cartAdapter.getCheckedGoods();
        showGoodsList(checkedList);
        // An empty checked selection gives a total of zero and triggers a reload. For example, a
        // single checked line at 5.00 × 1 decreased to 0 gives 0.
        if (totalFee <= 0.0) {
            onRefresh();
        }
    }


    @Override
    public void showGoodsList(List<GoodsData> goodsDataList) {
        // Example: checked lines of 3.50 × 2 and 1.25 × 4 give 7.00 + 5.00 = 12.00, shown as
        // ￥12.00.
        float payFee = 0.0f;
        for (GoodsData goodsData : goodsDataList) {
            payFee += goodsData.getCurrent_price() * goodsData.getNum();
        }
        totalFee = payFee;
        mTotalFeeTextView.setText(String.format("￥%.2f", payFee));
        // The select-all box mirrors the adapter's state, not the user's last tap.
        mCheckAllBox.setChecked(cartAdapter.isAllGoodsChecked());
    }

    @Override
    public void showEmptyCart() {
        // Asks the presenter to clear the bag; its answer, showCartCleared, reloads the list.
        cartPresenter.clearShoppingBag();
    }

    @Override
    public void showError(Throwable throwable) {
        // A late answer that failed leaves the newer change's lock held.
        if (lateAnswers > 0) {
            lateAnswers--;
            return;
        }
        // Releases the lock so the user can retry. The quantity is unchanged because
        // showCartChanged never ran.
        itemSelector.setSelected(false);
    }


    @Override
    public void showCartCleared() {
        onRefresh();
    }

    @Override
    public void onEvent(@EventName String name, Object arg) {
        // Any cartCount post received while registered reloads the bag, whichever screen sent it.
        if (TextUtils.equals(name, "cartCount")) {
            onRefresh();
            Logger.log("购物袋列表数据开始刷新");
        }
    }

    private void submitOrder() {
        // Only checked lines go to the order; an empty selection just shows a toast.
        List<GoodsData> goodsDataList = cartAdapter.getCheckedGoods();
        if (goodsDataList.isEmpty()) {
            ToastUtil.show(this, R.string.string_goods_cart_select_message_text);
            return;
        }
        // Builds {"fresh":false,"buyinfo":[{"id":…,"num":…},…],"depot_id":…} and hands its text
        // form to order entry.
        JSONArray buyinfoArray = new JSONArray();
        JSONObject params = new JSONObject();
        for (GoodsData goodsData : goodsDataList) {
            JSONObject child = new JSONObject();
            child.put("id", goodsData.getId());
            child.put("num", goodsData.getNum());
            buyinfoArray.add(child);
        }
        params.put("fresh", false);
        params.put("buyinfo", buyinfoArray);
        params.put("depot_id", RoomSession.getInstance().getDepotId());
        Navigator.openAddOrder(this, params.toString(), false);
    }

    private void toggleCheckAll() {
        // The CheckBox has already toggled itself when the click arrives, so its new value is
        // pushed to every line.
        cartAdapter.setAllChecked(mCheckAllBox.isChecked());
        cartAdapter.notifyDataSetChanged();
        showGoodsList(cartAdapter.getCheckedGoods());
    }

    @Override
    public void onStateClick(View v, @StateLayout.ViewState int state) {
        // Any state-view click shows loading and reloads; the state argument is not used.
        stateLayout.showLoading();
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending release timer so that it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Unregistering before the post keeps this instance from reloading itself on its own
        // cartCount event.
        EventBus.getInstance().unregister(this);
        Logger.log("购物袋通知列表数据更新");
        // Posted on every close, so listeners reload whether or not anything changed.
        EventBus.getInstance().post("cartCount");
        super.onDestroy();
    }

    @OnClick({R.id.id_checkAll_checkbox, R.id.id_sumbit_button})
    public void onClick(View view) {
        // Both bound views share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.id_checkAll_checkbox:
                toggleCheckAll();
                break;
            case R.id.id_sumbit_button:
                submitOrder();
                break;
        }
    }
}
