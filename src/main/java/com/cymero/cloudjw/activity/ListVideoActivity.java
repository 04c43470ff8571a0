/*
 * Passes a video list between screens as a fastjson string. start serializes the whole
 * VideoComponentBean into the "videos" extra, and onCreate parses it back and shows every video
 * title, one per line, in a single TextView.
 */
package com.cymero.cloudjw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.model.bean.VideoComponentBean;

/**
 * 短视频：列出页面传来的视频
 */
public class ListVideoActivity extends AppCompatActivity {

    public static void start(Activity activity, VideoComponentBean bean) {
        activity.startActivity(new Intent(activity, ListVideoActivity.class).putExtra("videos", JSON.toJSONString(bean)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("短视频");
        // Reads the extra written by start, so this screen expects to be opened through that
        // method.
        VideoComponentBean bean = JSON.parseObject(getIntent().getStringExtra("videos"), VideoComponentBean.class);
        StringBuilder builder = new StringBuilder();
        // StringBuilder.append writes the text "null" for an entry whose title is null.
        for (ListBean video : bean.getVideos()) {
            builder.append(video.getTitle()).append('\n');
        }
        TextView textView = new TextView(this);
        textView.setText(builder);
        setContentView(textView);
    }
}
