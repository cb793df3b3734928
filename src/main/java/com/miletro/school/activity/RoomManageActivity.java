package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * Dormitory management screen, opened by Navigator.openRoomManage.
 */
public class RoomManageActivity extends BaseToolBarActivity {
}
