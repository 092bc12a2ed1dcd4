/*
 * A Robolectric entry point that opens the app activity named by system properties and prints its
 * visible view tree. The intent carries _id as an integer and image_url, video_url and data_url as
 * strings. After setup the main looper runs for a second. Then print walks the content root depth
 * first, writing one indented line per view with its id name, class and any text.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Opens the screen that -Dactivity names, with the -D extras, and prints its views.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // An unset _id property gives 0.
        Intent intent = new Intent().putExtra("_id", Integer.getInteger("_id", 0));
        for (String name : new String[] {"image_url", "video_url", "data_url"}) {
            intent.putExtra(name, System.getProperty(name));
        }
        Class<? extends Activity> screen = Class.forName("com.example.zhou.livewallpaper.activity."
                + System.getProperty("activity")).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling for one second of clock time runs tasks posted or delayed up to then, so their
        // view changes show in the output.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() == View.VISIBLE) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
