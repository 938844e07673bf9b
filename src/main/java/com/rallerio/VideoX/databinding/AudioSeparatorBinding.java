/*
 * Binds a separator row in the audio list, where the title view shows the title of the AudioItem
 * given through setItem or setVariable with id 9. setItem marks bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings takes and clears both bits under the lock and writes
 * the text when either bit is set.
 */
package com.rallerio.VideoX.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerio.VideoX.gui.audio.adapter.AudioItem;

public class AudioSeparatorBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout container;
    public final TextView titleText;
    private AudioItem item;
    /**
     * Bits are 0x1 for an item change and 0x2 for a full refresh. The -1 start is replaced by 0x2
     * when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public AudioSeparatorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // There are two slots: the root LinearLayout at index 0 and the title TextView at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 9 is accepted. Any other id returns false and changes nothing, and a value
            // that is not an AudioItem fails the cast.
            case 9:
                setItem((AudioItem) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(AudioItem Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        AudioItem item = this.item;

        // A null item leaves the title null, so setText clears the view instead of failing.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemTitle = item.title;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }

    public static AudioSeparatorBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not tagged with this separator layout's tag throws RuntimeException before
        // construction.
        if (!"layout/audio_browser_separator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AudioSeparatorBinding(bindingComponent, view);
    }
}
