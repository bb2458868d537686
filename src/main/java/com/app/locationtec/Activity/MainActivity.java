/*
 * On a fresh start, and again each time the Tasks entry is pressed, puts a new TasksFragment into
 * frame_container. The Completed entry does not swap fragments; it starts a separate activity that
 * stacks above this one, so back returns here.
 */
package com.app.locationtec.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.app.locationtec.Fragments.TasksFragment;
import com.app.locationtec.R;

/**
 * The launcher: hosts the screens' fragments in frame_container, with the bottom navigation below.
 * Its Completed entry opens CompletedTasksActivity.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // After recreation the fragment manager restores the fragment already in frame_container,
        // so a new one is added only when there is no saved state.
        if (savedInstanceState == null) {
            showTasks();
        }
        findViewById(R.id.navTasks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTasks();
            }
        });
        findViewById(R.id.navCompleted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CompletedTasksActivity.class));
            }
        });
    }

    /**
     * replace() drops whatever fragment is in frame_container, so pressing Tasks again builds a
     * fresh TasksFragment instead of reusing the one shown.
     */
    private void showTasks() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new TasksFragment()).commit();
    }
}
