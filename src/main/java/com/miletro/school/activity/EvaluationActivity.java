/*
 * Evaluation screen with two entries: one opens room management and the other opens the
 * other-opinion screen, both through Navigator.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.util.Navigator;

/**
 * 评价页面
 */

public class EvaluationActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.id_admin_textView, R.id.id_other_opinion_textView})
    public void onClick(View view) {
        // Dispatches on the clicked view's id; any other id does nothing.
        switch (view.getId()) {
            case R.id.id_admin_textView:
                Navigator.openRoomManage(this);
                break;
            case R.id.id_other_opinion_textView:
                Navigator.openOtherOpinion(this);
                break;
            default:
                break;
        }
    }
}
