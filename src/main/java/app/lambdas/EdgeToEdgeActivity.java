/*
 * Makes content set through the two setContentView overloads below draw edge to edge. Each
 * installs a TaggedCallback built with FLAGS as the insets listener on the android.R.id.content
 * view.
 */
package app.lambdas;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

public abstract class EdgeToEdgeActivity extends AppCompatActivity {
    public static final int FLAGS = 0;

    /**
     * Final, so subclasses cannot skip this setup after inflating a layout resource, while the
     * View overload stays open to overriding.
     */
    @Override
    public final void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Draw behind the system bars and let the callback apply the insets to the content view
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        final View root = findViewById(android.R.id.content);
        // With no content view found, no insets listener is installed and nothing fails.
        if (root != null) {
            ViewCompat.setOnApplyWindowInsetsListener(root, new TaggedCallback(this, FLAGS));
        }
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        final View root = findViewById(android.R.id.content);
        if (root != null) {
            ViewCompat.setOnApplyWindowInsetsListener(root, new TaggedCallback(this, FLAGS));
        }
    }
}
