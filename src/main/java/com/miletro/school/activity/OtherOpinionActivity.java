package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * Other opinion (complaint) screen, opened by Navigator.openOtherOpinion.
 */
public class OtherOpinionActivity extends BaseToolBarActivity {
}
