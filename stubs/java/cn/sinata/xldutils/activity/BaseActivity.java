/*
 * Stand-in for xldutils' BaseActivity (cn.sinata.xldutils, not served): the AppCompat base of the
 * library's screens.
 */
package cn.sinata.xldutils.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
