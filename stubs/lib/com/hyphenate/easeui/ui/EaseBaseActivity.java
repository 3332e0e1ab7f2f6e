// Stand-in for EaseUI's EaseBaseActivity: the base of its chat screens.
package com.hyphenate.easeui.ui;

import android.support.v7.app.AppCompatActivity;

public class EaseBaseActivity extends AppCompatActivity {
}
