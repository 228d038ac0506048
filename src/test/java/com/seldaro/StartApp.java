/*
 * Launches the app's launcher activity under Robolectric with native graphics. It then prints a
 * readable outline of the visible view tree and saves a PNG of the window. It asserts nothing, so
 * it passes whenever start-up, printing and drawing throw no exception.
 */
package com.seldaro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the README says (mvn -q test -Dtest=StartApp): the stand-in server, then the
 * manifest's launcher activity under Robolectric. Prints what the screen holds and draws it to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This runs first because setup() below runs the activity's whole start-up in one go.
        TestSupport.startStandIn();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.seldaro");
        // The class is taken from the launch intent, so the run follows whatever the manifest
        // marks as the launcher.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + launch.getComponent().flattenToShortString() + "; the screen holds:");
        View screen = activity.getWindow().getDecorView();
        print(screen, "");
        // Drawing the decor view onto a bitmap of the same size captures the whole window, and in
        // NATIVE graphics mode the pixels are actually rendered.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Throws FileNotFoundException if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id, whose id is NO_ID (-1), gets an empty name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // EditText is checked before TextView because it is a TextView too. Empty text views and
        // images without an id print nothing, but their children are still walked.
        if (view instanceof EditText) {
            System.out.println(indent + "search box " + id + " (hint: " + ((EditText) view).getHint() + ")");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view.isSelected() ? "[selected] " : "") + ((TextView) view).getText());
        } else if (view instanceof ImageView && !id.isEmpty()) {
            System.out.println(indent + "button " + id);
        } else if (view instanceof TabLayout) {
            System.out.println(indent + "tabs:");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Only the children of a TabLayout are indented, so tab labels print under
                // "tabs:"; all other nesting prints flat.
                print(((ViewGroup) view).getChildAt(i), indent + (view instanceof TabLayout ? "  " : ""));
            }
        }
    }
}
