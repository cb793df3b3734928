package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * Signature screen, opened by Navigator.openSignature.
 */
public class SignatureActivity extends BaseToolBarActivity {
}
