/*
 * Shows a titled screen whose only content is a label followed by the contentId extra from the
 * launching intent; -1 appears when no contentId was passed.
 */
package com.cymero.cloudjw.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 全部评论
 */
public class AllCommentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("全部评论");
        TextView textView = new TextView(this);
        textView.setText("内容：" + getIntent().getIntExtra("contentId", -1));
        setContentView(textView);
    }
}
