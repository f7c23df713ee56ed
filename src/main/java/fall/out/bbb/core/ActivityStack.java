/*
 * Singleton list of live activities that lets code ask whether an activity of a given class is
 * currently open.
 */
package fall.out.bbb.core;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 当前打开的页面，由 FOBApplication 维护
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final ArrayList<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        // Adding the same activity twice keeps two entries, and remove drops only one of them.
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public boolean contains(Class<?> cls) {
        for (Activity activity : activities) {
            // Exact class match, so a subclass of cls does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }
}
