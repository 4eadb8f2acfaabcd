/*
 * Stand-in for Instabug 1.x's FragmentActivity wrapper, which no registry serves.
 */
package com.instabug.wrapper.support.activity;

import android.support.v4.app.FragmentActivity;

public class InstabugFragmentActivity extends FragmentActivity {
}
