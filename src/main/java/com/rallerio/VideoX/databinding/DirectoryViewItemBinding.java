/*
 * Binds a browser list row to seven variables: checked, viewType, a BrowserItem, a
 * BrowserItemListener, selectable, enabled and a MediaWrapper. The row holds a check box, list
 * icon, title, description and action icon. Each setter stores its value, sets its own dirty bit,
 * notifies its property id and requests a rebind. executeBindings takes and clears the bits under
 * the lock and touches only the views whose inputs changed. viewType 2 swaps the list icon for the
 * check box, selectable controls the action icon and long clicks, and the title prefers the
 * browser item's title over the media's. Taps go through three reused wrappers that forward to the
 * BrowserItemListener.
 */
package com.rallerio.VideoX.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerio.VideoX.MediaWrapper;
import com.rallerio.VideoX.gui.browser.BrowserAdapter;

public class DirectoryViewItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CheckBox checkBox;
    public final ImageView listIcon;
    public final ImageView actionIcon;
    public final LinearLayout container;
    public final TextView descriptionText;
    public final TextView titleText;
    private boolean checked;
    private int viewType;
    private BrowserAdapter.BrowserItem browserItem;
    private BrowserAdapter.BrowserItemListener listener;
    private boolean selectable;
    private boolean enabled;
    private MediaWrapper media;
    /**
     * Each of these three wrappers is created on the first bind with a non-null listener and
     * reused afterwards, so a rebind only repoints them.
     */
    private CheckBoxClickListener checkClickListener;
    private ActionClickListener actionClickListener;
    private ContainerClickListener containerClickListener;
    /**
     * Bits are 0x1 checked, 0x2 viewType, 0x4 browserItem, 0x8 listener, 0x10 selectable, 0x20
     * enabled, 0x40 media and 0x80 full refresh. The constructor narrows the -1 start to 0x80.
     */
    private long dirtyFlags = -1;

    public DirectoryViewItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Slot 0 is the root container, and slots 1 to 5 are the check box, list icon, title,
        // description and action icon, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.checkBox = (CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.listIcon = (ImageView) bindings[2];
        this.listIcon.setTag(null);
        this.actionIcon = (ImageView) bindings[5];
        this.actionIcon.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.descriptionText = (TextView) bindings[4];
        this.descriptionText.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask in executeBindings, so overwriting the other pending bits
            // here still refreshes every view.
            dirtyFlags = 0x80L;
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
        // Ids 1, 2, 8 and 18 carry Boolean or Integer values that are unboxed, so null for any of
        // them throws NullPointerException. Unknown ids return false.
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                setEnabled((Boolean) variable);
                break;
            case 2:
                setChecked((Boolean) variable);
                break;
            case 7:
                setListener((BrowserAdapter.BrowserItemListener) variable);
                break;
            case 8:
                setSelectable((Boolean) variable);
                break;
            case 11:
                setMedia((MediaWrapper) variable);
                break;
            case 15:
                setBrowserItem((BrowserAdapter.BrowserItem) variable);
                break;
            case 18:
                setViewType((Integer) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Like every setter here, this only records the change. The check box is updated later in
     * executeBindings under mask 0x81.
     */
    public void setChecked(boolean Checked) {
        this.checked = Checked;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setViewType(int ViewType) {
        this.viewType = ViewType;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setBrowserItem(BrowserAdapter.BrowserItem BrowserItem) {
        this.browserItem = BrowserItem;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public void setListener(BrowserAdapter.BrowserItemListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setSelectable(boolean Selectable) {
        this.selectable = Selectable;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setEnabled(boolean Enabled) {
        this.enabled = Enabled;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setMedia(MediaWrapper Media) {
        this.media = Media;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so changes made during this pass
        // wait for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean checked = this.checked;
        int viewType = this.viewType;
        BrowserAdapter.BrowserItem browserItem = this.browserItem;
        BrowserAdapter.BrowserItemListener listener = this.listener;
        boolean selectable = this.selectable;
        CheckBoxClickListener listenerCheckBoxClickListener = null;
        boolean enabled = this.enabled;
        MediaWrapper media = this.media;
        ActionClickListener listenerActionClickListener = null;
        ContainerClickListener listenerContainerClickListener = null;
        String browserItemTitle = null;
        int listIconViewVISIBLEGONE;
        int checkBoxViewVISIBLEGONE;

        // Low bits mark changed variables; higher bits record which side of each condition was taken
        if ((dirtyFlags & 0x82L) != 0) {
            // Example: viewType 2 shows the check box and sets the list icon to GONE. Any other
            // value, such as 0, does the reverse, so only one of the two occupies the slot.
            boolean viewTypeEquals2 = viewType == 2;
            boolean viewTypeNot2 = viewType != 2;
            if ((dirtyFlags & 0x82L) != 0) {
                if (viewTypeEquals2) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x82L) != 0) {
                if (viewTypeNot2) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            listIconViewVISIBLEGONE = (viewTypeNot2) ? View.VISIBLE : View.GONE;
            checkBoxViewVISIBLEGONE = (viewTypeEquals2) ? View.VISIBLE : View.GONE;
        } else {
            // These zeros are never applied, because both setVisibility calls are guarded by the
            // same 0x82 test.
            listIconViewVISIBLEGONE = 0;
            checkBoxViewVISIBLEGONE = 0;
        }

        boolean browserItemTitleNull;
        if ((dirtyFlags & 0xc4L) != 0) {
            // Media is part of this mask because its title is the fallback title. A null
            // browserItem counts as a null title.
            if (browserItem != null) {
                browserItemTitle = browserItem.getTitle();
            }
            browserItemTitleNull = browserItemTitle == null;
            if ((dirtyFlags & 0xc4L) != 0) {
                if (browserItemTitleNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            browserItemTitleNull = false;
        }

        int actionIconViewVISIBLEGONE;
        // Mask 0x98 is listener, selectable or full refresh. Within it, 0x88 rebuilds the check
        // box and container handlers, and 0x90 recomputes the action icon's visibility.
        if ((dirtyFlags & 0x98L) != 0) {
            if ((dirtyFlags & 0x90L) != 0) {
                if (selectable) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // When only selectable changed, these two handlers stay null but are not applied,
            // because the calls that install them are guarded by 0x88.
            if ((dirtyFlags & 0x88L) != 0 && listener != null) {
                CheckBoxClickListener reusedCheckBoxClickListener;
                if (checkClickListener == null) {
                    reusedCheckBoxClickListener = new CheckBoxClickListener();
                    checkClickListener = reusedCheckBoxClickListener;
                } else {
                    reusedCheckBoxClickListener = checkClickListener;
                }
                listenerCheckBoxClickListener = reusedCheckBoxClickListener.setListener(listener);
                ContainerClickListener reusedContainerClickListener;
                if (containerClickListener == null) {
                    reusedContainerClickListener = new ContainerClickListener();
                    containerClickListener = reusedContainerClickListener;
                } else {
                    reusedContainerClickListener = containerClickListener;
                }
                listenerContainerClickListener = reusedContainerClickListener.setListener(listener);
            }
            // The action handler is rebuilt on every 0x98 pass because its clickable state depends
            // on selectable. A null listener leaves it null, which removes the icon's handler.
            if (listener != null) {
                ActionClickListener reusedActionClickListener;
                if (actionClickListener == null) {
                    reusedActionClickListener = new ActionClickListener();
                    actionClickListener = reusedActionClickListener;
                } else {
                    reusedActionClickListener = actionClickListener;
                }
                listenerActionClickListener = reusedActionClickListener.setListener(listener);
            }
            if ((dirtyFlags & 0x90L) != 0) {
                actionIconViewVISIBLEGONE = (selectable) ? View.VISIBLE : View.GONE;
            } else {
                actionIconViewVISIBLEGONE = 0;
            }
        } else {
            listenerContainerClickListener = null;
            listenerActionClickListener = null;
            listenerCheckBoxClickListener = null;
            actionIconViewVISIBLEGONE = 0;
        }

        String mediaDescription;
        int descriptionTextViewVISIBLEINVISIBLE;
        if ((dirtyFlags & 0xc0L) != 0) {
            // Null media gives a null description, which makes descriptionText INVISIBLE: hidden but
            // still taking its space, unlike GONE.
            if (media != null) {
                mediaDescription = media.getDescription();
            } else {
                mediaDescription = null;
            }
            boolean mediaDescriptionNotNull = mediaDescription != null;
            if ((dirtyFlags & 0xc0L) != 0) {
                if (mediaDescriptionNotNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            descriptionTextViewVISIBLEINVISIBLE = (mediaDescriptionNotNull) ? View.VISIBLE : View.INVISIBLE;
        } else {
            descriptionTextViewVISIBLEINVISIBLE = 0;
            mediaDescription = null;
        }

        // titleText prefers the browser item's title and falls back to media.getTitle() only
        // when that title is null (bit 0x800). With no media it stays null.
        String titleTextValue = (dirtyFlags & 0x800L) != 0 && media != null ? media.getTitle() : null;
        // The browser item's title replaces the media fallback whenever that title is non-null.
        // Example: item title "Music" with media title "Track" shows "Music".
        if ((dirtyFlags & 0xc4L) != 0) {
            if (!browserItemTitleNull) {
                titleTextValue = browserItemTitle;
            }
        } else {
            titleTextValue = null;
        }

        // Both visibilities are written together, so the check box and list icon switch in the
        // same pass.
        if ((dirtyFlags & 0x82L) != 0) {
            this.checkBox.setVisibility(checkBoxViewVISIBLEGONE);
            this.listIcon.setVisibility(listIconViewVISIBLEGONE);
        }

        if ((dirtyFlags & 0xa0L) != 0) {
            // enabled affects only the check box; the other views keep their current state.
            this.checkBox.setEnabled(enabled);
        }

        if ((dirtyFlags & 0x81L) != 0) {
            // CompoundButtonBindingAdapter.setChecked changes the state only when it differs from
            // the check box's current state.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
        }

        if ((dirtyFlags & 0x88L) != 0) {
            // A null handler removes the forwarding to the listener for that view. Both views are
            // set under 0x88 because both handlers come from the same listener.
            this.checkBox.setOnClickListener(listenerCheckBoxClickListener);
            this.container.setOnClickListener(listenerContainerClickListener);
        }

        if ((dirtyFlags & 0x90L) != 0) {
            this.actionIcon.setVisibility(actionIconViewVISIBLEGONE);
            // The row accepts long clicks only while selectable is true, which matches the action
            // icon being VISIBLE.
            this.container.setLongClickable(selectable);
        }

        if ((dirtyFlags & 0x98L) != 0) {
            // Installs the action handler and leaves the icon clickable only while selectable is
            // true.
            ViewBindingAdapter.setOnClick(this.actionIcon, listenerActionClickListener, selectable);
        }

        if ((dirtyFlags & 0xc0L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, mediaDescription);
            this.descriptionText.setVisibility(descriptionTextViewVISIBLEINVISIBLE);
        }

        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
        }
    }

    public static DirectoryViewItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root not tagged with this layout's tag throws RuntimeException before a binding is
        // built.
        if (!"layout/directory_view_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DirectoryViewItemBinding(bindingComponent, view);
    }

    /**
     * Forwards check box taps to onCheckBoxClick. As with the two wrappers below, setListener
     * returns null for a null target, so no handler is installed.
     */
    public static class CheckBoxClickListener implements View.OnClickListener {
        private BrowserAdapter.BrowserItemListener listener;

        public CheckBoxClickListener setListener(BrowserAdapter.BrowserItemListener value) {
            this.listener = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Relies on a non-null listener; the binding installs this wrapper only after
            // setListener has returned it.
            this.listener.onCheckBoxClick(arg0);
        }
    }

    public static class ContainerClickListener implements View.OnClickListener {
        private BrowserAdapter.BrowserItemListener listener;

        public ContainerClickListener setListener(BrowserAdapter.BrowserItemListener value) {
            this.listener = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Row taps are sent to the listener's onClick with the tapped view.
            this.listener.onClick(arg0);
        }
    }

    public static class ActionClickListener implements View.OnClickListener {
        private BrowserAdapter.BrowserItemListener listener;

        public ActionClickListener setListener(BrowserAdapter.BrowserItemListener value) {
            this.listener = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Action icon taps are sent to onActionClick with the tapped view.
            this.listener.onActionClick(arg0);
        }
    }
}
