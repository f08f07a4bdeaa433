package com.example.ffmpeg_test;

import android.app.Activity;
import android.os.Bundle;

import com.example.ffmpeg_test.Util.FileRepository;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileRepository.context = getApplicationContext();
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_menu_more).setOnClickListener(new MainMenuClickListener(this));
    }
}
