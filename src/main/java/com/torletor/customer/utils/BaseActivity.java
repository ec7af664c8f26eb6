/*
 * Abstract AppCompatActivity base that makes every subclass implement View.OnClickListener's
 * onClick.
 */
package com.torletor.customer.utils;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
}
