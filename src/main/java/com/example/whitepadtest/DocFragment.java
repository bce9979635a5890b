package com.example.whitepadtest;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The meeting's documents screen, opened from the whiteboard's tool bar with the meeting id ("mid"). */
public class DocFragment extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getString(R.string.doc_list_title, getIntent().getStringExtra("mid")));
        setContentView(title);
    }
}
