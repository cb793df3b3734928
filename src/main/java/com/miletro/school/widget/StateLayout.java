/*
 * Swaps a screen's content for loading, empty or error views. attachToView inflates a state
 * layout, adds it to the content's parent and keeps references to its child views. Call it before
 * any show method or setState, because updateStateViews uses those views without null checks. Each
 * show method records a state and toggles visibility. Clicks on the empty and error views are
 * passed to OnStateClickListener along with the state at that moment.
 */
package com.miletro.school.widget;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miletro.school.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StateLayout implements View.OnClickListener {
	/**
	 * updateStateViews handles only these four values. Any other value passed to setState is
	 * stored but changes no visibility.
	 */
	public static final int STATE_EMPTY = 1;
	public static final int STATE_LOADING = 2;
	public static final int STATE_ERROR = 3;
	public static final int STATE_CONTENT = 4;
	
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ViewState {
	}
	
	// 当前状态
	private int state = STATE_LOADING;
	// view
	private View rootView;
	
	private View contentView;
	
	private View loadingView;
	
	private View emptyView;
	
	private View errorView;
	// 空数据状态显示文字及图标
	private TextView emptyMessageView;
	// 空数据状态显示按钮
	private TextView emptyButton;
	/**
	 * Receives clicks on the empty and error views only. The loading view has no click handler.
	 */
	private OnStateClickListener stateClickListener;
	
	public StateLayout() {
	}
	
	public void attachToActivity(Activity activity) {
		// Uses the activity's content frame as the view to wrap, so the state layout becomes a
		// sibling of that frame.
		attachToView(activity.findViewById(android.R.id.content));
	}
	
	public void attachToFragment(Fragment fragment) {
		// getView is null until the fragment has created its view. In that case attachToView does
		// nothing.
		attachToView(fragment.getView());
	}
	
	public void attachToView(View rootContentView) {
		// A null view is skipped without any error, and the view fields stay null.
		if (rootContentView != null) {
			// 获取content的Container
			if (rootContentView.getParent() == null) {
				// A view with no parent has no container to share, so this throws a
				// NullPointerException with an empty message.
				throw new NullPointerException("");
			}
			// The state layout is inserted at the content's index, which moves the content one
			// slot later. It reuses the content's layout params so it takes the same place in the
			// parent.
			ViewGroup contentContainer = (ViewGroup) rootContentView.getParent();
			// content在Container中的索引值
			int indexOfParent = contentContainer.indexOfChild(rootContentView);
			// 获取加载、空数据、异常布局
			rootView = LayoutInflater.from(contentContainer.getContext())
							.inflate(R.layout.empty_view_layout, contentContainer, false);
			// 往Container中添加布局
			contentContainer.addView(rootView, indexOfParent, rootContentView.getLayoutParams());
			// Kept so it can be hidden while a state view shows. setContentView can swap it later.
			this.contentView = rootContentView;
			
			loadingView = rootView.findViewById(R.id.viewLoading);
			emptyView = rootView.findViewById(R.id.viewEmpty);
			errorView = rootView.findViewById(R.id.viewError);
			
			emptyButton = (TextView) rootView.findViewById(R.id.empty_button_view);
			emptyMessageView = (TextView) rootView.findViewById(R.id.empty_message_view);
			
			emptyView.setOnClickListener(this);
			errorView.setOnClickListener(this);
		}
	}
	
	public void showEmpty() {
		state = STATE_EMPTY;
		updateStateViews();
	}
	
	public void showLoading() {
		state = STATE_LOADING;
		updateStateViews();
	}
	
	public void showError() {
		state = STATE_ERROR;
		updateStateViews();
	}
	
	public void showContent() {
		state = STATE_CONTENT;
		updateStateViews();
	}
	
	/**
	 * In the content state the whole state layout is hidden. Every other state shows the state
	 * layout with exactly one of its three children visible, and hides the content.
	 */
	private void updateStateViews() {
		switch (state) {
			case STATE_CONTENT:
				contentView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				errorView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				rootView.setVisibility(View.GONE);
				break;
			case STATE_LOADING:
				contentView.setVisibility(View.GONE);
				errorView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				rootView.setVisibility(View.VISIBLE);
				break;
			case STATE_EMPTY:
				contentView.setVisibility(View.GONE);
				errorView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				rootView.setVisibility(View.VISIBLE);
				break;
			case STATE_ERROR:
				contentView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				rootView.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	public void setContentView(View contentView) {
		this.contentView = contentView;
	}
	
	public void setState(@ViewState int state) {
		this.state = state;
		updateStateViews();
	}
	
	public void setEmptyMessage(@StringRes int stringId) {
		if (emptyMessageView != null) {
			emptyMessageView.setText(stringId);
		}
	}
	
	public void setEmptyMessage(CharSequence text) {
		if (emptyMessageView != null) {
			emptyMessageView.setText(text);
		}
	}
	
	public void setErrorMessage(@StringRes int stringId) {
		// The view with id viewError must be a TextView, or this cast throws a ClassCastException.
		if (errorView != null) {
			((TextView) errorView).setText(stringId);
		}
	}
	
	public void setEmptyButtonText(@StringRes int stringId) {
		if (emptyButton != null) {
			emptyButton.setText(stringId);
		}
	}
	
	public void setStateClickListener(OnStateClickListener stateClickListener) {
		this.stateClickListener = stateClickListener;
	}
	
	public void setEmptyIcon(@DrawableRes int drawableId) {
		if (emptyMessageView != null) {
			emptyMessageView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
		}
	}
	
	public void setEmptyButtonClickListener(View.OnClickListener listener) {
		if (emptyButton != null) {
			emptyButton.setOnClickListener(listener);
			// The button is shown only once a listener is set. Until then, its visibility is
			// whatever the inflated layout gives it.
			emptyButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View view) {
		// Without a listener, clicks are ignored.
		if (stateClickListener != null) {
			stateClickListener.onStateClick(view, state);
		}
	}
	
	public static interface OnStateClickListener {
		void onStateClick(View view, @ViewState int state);
	}
}
