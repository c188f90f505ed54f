package com.recy.sloit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.notice.NoticeManager;

/**
 * The see-through activity that carries a notice over the game, with the extras that
 * NoticeLauncher puts.
 */
public class BBActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        // The keys must match those NoticeLauncher puts. A missing boolean reads false and a
        // missing string reads null.
        NoticeManager.showDialog(this, it.getStringExtra("ll"), it.getStringExtra("lll"), it.getBooleanExtra("lllll", false),
                it.getBooleanExtra("llll", false), it.getStringExtra("llllll"), it.getBooleanExtra("lllllll", false), it.getStringExtra("llllllll"));
    }
}
