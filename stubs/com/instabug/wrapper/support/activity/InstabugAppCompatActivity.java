/*
 * Stand-in for Instabug 1.x's AppCompatActivity wrapper, which no registry serves.
 */
package com.instabug.wrapper.support.activity;

import android.support.v7.app.AppCompatActivity;

public class InstabugAppCompatActivity extends AppCompatActivity {
}
