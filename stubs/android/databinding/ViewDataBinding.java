// Stand-in for the data-binding runtime's ViewDataBinding (not served here), with the members the
// generated bindings call. A rebind request is run on the main loop's next turn, or at once
// by executePendingBindings().
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean pendingRebind;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            executePendingBindings();
        }
    };

    /**
     * All three arguments are ignored in this stub, unlike the library, which keeps the component
     * and root and sets up observers for the local fields.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    /** This stand-in takes no property observers, so there is nobody to notify. */
    public void notifyPropertyChanged(int fieldId) {
    }

    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        mainHandler.post(rebindRunnable);
    }

    public void executePendingBindings() {
        synchronized (this) {
            pendingRebind = false;
        }
        mainHandler.removeCallbacks(rebindRunnable);
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * Collects the root (tagged "layout/...") at index 0 and each child tagged "binding_N" at
     * index N.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        // The includes and viewsWithIds arguments go unused here, so views known only by id stay
        // null, unlike the library, which maps them too.
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings) {
        Object tag = view.getTag();
        if (tag instanceof String) {
            String name = (String) tag;
            if (name.startsWith("layout/")) {
                bindings[0] = view;
            } else if (name.startsWith(BINDING_TAG_PREFIX)) {
                bindings[Integer.parseInt(name.substring(BINDING_TAG_PREFIX.length()))] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings);
            }
        }
    }

    protected static class IncludedLayouts {
    }
}
