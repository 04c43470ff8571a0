package com.cymero.cloudjw.web;

import androidx.appcompat.app.AppCompatActivity;

// TODO(issue 5) 通用网页：加载 "url"，注册 NativeInterFace 为 "bd"
public class CommonWebActivity extends AppCompatActivity {
}
