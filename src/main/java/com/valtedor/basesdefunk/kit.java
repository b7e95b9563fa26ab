/*
 * Shows the layout_kit screen and wires its two buttons: kit1 starts MainActivity and kit2 starts
 * mainactivity2. Each is started on top of this screen, with no extras and no request code, so the
 * chooser stays on the back stack.
 */
package com.valtedor.basesdefunk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The kit chooser that both pad screens open: one button a pad screen.
 */
public class kit extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_kit);
        findViewById(R.id.kit1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The intent is explicit, so only the target class matters and the application
                // context is enough to build it.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
        findViewById(R.id.kit2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), mainactivity2.class));
            }
        });
    }
}
