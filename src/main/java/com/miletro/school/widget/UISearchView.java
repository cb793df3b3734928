/*
 * Search header row. It inflates its layout into itself, binds the views with Butter Knife and
 * offers text get and set plus two callbacks. A search starts from the search button or the
 * keyboard's search action. It reaches OnSearchListener only when a listener is set, the text is
 * not empty and ClickGuard lets it through. The clear button empties the text, and the back button
 * calls onBackPressed on the activity found from the context.
 */
package com.miletro.school.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.miletro.school.R;
import com.miletro.school.util.ClickGuard;

import me.pelsatix.android.util.ContextUtil;

public class UISearchView extends LinearLayout {
	
	@Bind(R.id.id_search_editText)
	EditText mContentEditText;
	
	private Activity activity;
	private OnSearchListener searchListener;
	private OnTextChangedListener textChangedListener;
    
	public UISearchView(Context context) {
		super(context);
		init(context);
	}

	public UISearchView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UISearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		
		// Looked up once at construction. The back button depends on it.
		activity = ContextUtil.getActivity(context);
		inflate(context, R.layout.widget_search_header_item_view, this);
		// Binding must follow inflate, because the binder looks up child views by id and throws
		// when one is missing.
		ButterKnife.bind(this, this);
	}
	
	public CharSequence getTextContent() {
		return mContentEditText.getText();
	}
	
	public void setTextContent(CharSequence content) {
		mContentEditText.setText(content);
		// Moves the cursor to the end of the new text. Null content leaves an empty field with the
		// cursor at 0.
		mContentEditText.setSelection(mContentEditText.getText().length());
	}
	
	public void setButtonClickListener(OnSearchListener listener) {
		this.searchListener = listener;
	}

	public void setOnTextChangedListener(OnTextChangedListener listener) {
		this.textChangedListener = listener;
	}

	@OnEditorAction(R.id.id_search_editText)
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only the search action is consumed. Other actions return false, so the edit text's
		// default handling still runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			handled = true;
			onSearchClick();
		}
		return handled;
	}
	
	/**
	 * Wired to the text watcher's onTextChanged, so it fires while the text is changing,
	 * before afterTextChanged.
	 */
	@OnTextChanged(R.id.id_search_editText)
	public void onTextChanged(Editable s) {
		if (textChangedListener != null) {
			textChangedListener.onTextChanged(s);
		}
	}
	
	@OnClick(R.id.id_search_button)
	public void onSearchClick() {
		// With empty text or no listener the tap does nothing, and the ClickGuard check is reached
		// only after both conditions pass.
		if (searchListener != null && !TextUtils.isEmpty(mContentEditText.getText())) {
			if (ClickGuard.isDoubleClick()) {
				return;
			}
			searchListener.onSearch();
		}
	}
	
	@OnClick(R.id.id_cleartext_imageView)
	public void onClearEditText() {
		// This also fires onTextChanged, so the text listener sees the empty text.
		mContentEditText.setText("");
	}
	
	@OnClick(R.id.id_back_imageView)
	public void onBackPressed() {
		// Passes the back button to the activity that was resolved from the context in init.
		activity.onBackPressed();
	}
	
	public interface OnSearchListener {
		void onSearch();
	}
	
	public interface OnTextChangedListener {
		void onTextChanged(Editable s);
	}
}
