/*
 * Binds an audio list row. Six views found by mapBindings are filled from an AudioItem, a
 * MediaWrapper, a cover drawable, the selected and active flags, and a MediaClickListener. Each
 * setter stores its value, sets one dirty bit, notifies the property id and requests a rebind.
 * executeBindings later takes and clears the bits under the object's lock and updates only the
 * views whose inputs changed. Title and subtitle prefer the media's strings and fall back to the
 * item's, while cover, active and selected control whether the thumbnail, divider and selected
 * icon are shown. Taps on the selected icon reach the MediaClickListener through one reused
 * AudioItemClickListener.
 */
package com.rallerio.VideoX.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerio.VideoX.MediaWrapper;
import com.rallerio.VideoX.gui.audio.adapter.AudioItem;
import com.rallerio.VideoX.interfaces.MediaClickListener;

public class AudioBrowserItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView thumbnail;
    public final View divider;
    public final ImageView selectedIcon;
    public final LinearLayout container;
    public final TextView subtitleText;
    public final TextView titleText;
    private AudioItem item;
    private boolean selected;
    private BitmapDrawable cover;
    private MediaClickListener listener;
    private boolean active;
    private MediaWrapper media;
    /**
     * Created on the first bind that has a non-null listener and kept afterwards, so later passes
     * point the same wrapper at the new listener instead of allocating another.
     */
    private AudioItemClickListener clickListener;
    /**
     * Bits are 0x1 item, 0x2 selected, 0x4 cover, 0x8 listener, 0x10 active, 0x20 media and 0x40
     * full refresh. The starting value -1L has every bit set; the constructor's invalidateAll
     * narrows it to 0x40.
     */
    private long dirtyFlags = -1L;

    public AudioBrowserItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // mapBindings fills six slots by index, with slot 0 as the root container and slots 1 to 5
        // as thumbnail, title, subtitle, selected icon and divider, so each cast below depends on
        // that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.thumbnail = (ImageView) bindings[1];
        // Each child view's tag is cleared once it is mapped, and setRootTag then ties this
        // binding to the root view.
        this.thumbnail.setTag(null);
        this.divider = (View) bindings[5];
        this.divider.setTag(null);
        this.selectedIcon = (ImageView) bindings[4];
        this.selectedIcon.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start with the single full-refresh bit, so the first
        // executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any pending per-variable bits, which changes
            // nothing because 0x40 is part of every mask executeBindings tests.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll call until the next executeBindings has taken
            // the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids this layout does not use return false and leave every field unchanged. A null passed
        // for id 3 or 5 throws NullPointerException when the Boolean is unboxed.
        boolean variableSet = true;
        switch (variableId) {
            case 3:
                setSelected((Boolean) variable);
                break;
            case 4:
                setCover((BitmapDrawable) variable);
                break;
            case 5:
                setActive((Boolean) variable);
                break;
            case 7:
                setListener((MediaClickListener) variable);
                break;
            case 9:
                setItem((AudioItem) variable);
                break;
            case 11:
                setMedia((MediaWrapper) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter uses the same order: store the value, set its bit under the lock, notify its
     * property id, then request a rebind. No view changes until executeBindings runs.
     */
    public void setItem(AudioItem Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setCover(BitmapDrawable Cover) {
        this.cover = Cover;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setListener(MediaClickListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setActive(boolean Active) {
        this.active = Active;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setMedia(MediaWrapper Media) {
        this.media = Media;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a setter called while this pass
        // runs marks its bit for the next pass instead of losing it.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AudioItem item = this.item;
        String mediaTitle = null;
        boolean selected = this.selected;
        BitmapDrawable cover = this.cover;
        MediaClickListener listener = this.listener;
        boolean active = this.active;
        String subtitleTextValue = null;
        String mediaSubtitle = null;
        String itemSubtitle = null;
        MediaWrapper media = this.media;
        int selectedIconViewVISIBLEGONE = 0;
        boolean mediaTitleNull;
        boolean mediaSubtitleNull;
        boolean itemSubtitleEmpty;

        // Low bits mark changed variables; higher bits record which side of each condition was taken
        if ((dirtyFlags & 0x61L) != 0L) {
            // Mask 0x61 means item, media or full refresh. A null item or media leaves its strings
            // null, and the checks below treat null strings as absent.
            if (item != null) {
                itemSubtitle = item.subtitle;
            }
            if (media != null) {
                mediaTitle = media.getTitle();
                mediaSubtitle = media.getSubtitle();
            }
            // TextUtils.isEmpty counts both null and "" as empty for the item subtitle, while the
            // media title and subtitle are tested only for null.
            itemSubtitleEmpty = TextUtils.isEmpty(itemSubtitle);
            mediaTitleNull = mediaTitle == null;
            mediaSubtitleNull = mediaSubtitle == null;
            if ((dirtyFlags & 0x61L) != 0L) {
                if (itemSubtitleEmpty) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x61L) != 0L) {
                if (mediaTitleNull) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x61L) != 0L) {
                if (mediaSubtitleNull) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        } else {
            // These defaults are used only on passes where neither item nor media changed. Every
            // later read of them sits behind the same 0x61 test, so they never reach a view.
            mediaTitleNull = false;
            mediaSubtitleNull = false;
            itemSubtitleEmpty = false;
        }

        AudioItemClickListener listenerAudioItemClickListener;
        // Mask 0x4a covers selected, listener or full refresh, because the icon's click setup
        // depends on both the listener and the selected flag.
        if ((dirtyFlags & 0x4aL) != 0L) {
            if ((dirtyFlags & 0x42L) != 0L) {
                if (selected) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x42L) != 0L) {
                // Example: selected true gives VISIBLE, and false gives GONE, so an unselected
                // row's icon takes no space.
                selectedIconViewVISIBLEGONE = selected ? View.VISIBLE : View.GONE;
            }
            // A non-null listener is wrapped in the cached AudioItemClickListener. A null listener
            // leaves the handler null, which removes the icon's click listener when it is applied
            // below.
            if (listener != null) {
                AudioItemClickListener reusedClickListener;
                if (clickListener == null) {
                    reusedClickListener = new AudioItemClickListener();
                    clickListener = reusedClickListener;
                } else {
                    reusedClickListener = clickListener;
                }
                listenerAudioItemClickListener = reusedClickListener.setListener(listener);
            } else {
                listenerAudioItemClickListener = null;
            }
        } else {
            listenerAudioItemClickListener = null;
        }

        int thumbnailViewVISIBLEGONE;
        if ((dirtyFlags & 0x44L) != 0L) {
            // The thumbnail is VISIBLE only when a cover exists. A null cover sets it to GONE and
            // clears its drawable.
            boolean coverNotNull = cover != null;
            if ((dirtyFlags & 0x44L) != 0L) {
                if (coverNotNull) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            thumbnailViewVISIBLEGONE = coverNotNull ? View.VISIBLE : View.GONE;
        } else {
            thumbnailViewVISIBLEGONE = 0;
        }

        int dividerViewVISIBLEGONE;
        if ((dirtyFlags & 0x50L) != 0L) {
            if ((dirtyFlags & 0x50L) != 0L) {
                if (active) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // The divider is VISIBLE only while active is true, and GONE otherwise.
            dividerViewVISIBLEGONE = active ? View.VISIBLE : View.GONE;
        } else {
            dividerViewVISIBLEGONE = 0;
        }

        if ((dirtyFlags & 0x61L) != 0L) {
            // The shown subtitle prefers the media subtitle and falls back to the item subtitle
            // only when the media subtitle is null. Example: a null media subtitle with item
            // subtitle "Live" shows "Live".
            subtitleTextValue = mediaSubtitleNull ? itemSubtitle : mediaSubtitle;
        }

        // This starts as item.title only when the media title was null (bit 0x400), and a non-null
        // media title replaces it below. Example: media title "Song" with item title "Album" shows
        // "Song", and a null media title shows "Album".
        String titleTextValue = (dirtyFlags & 0x400L) != 0L && item != null ? item.title : null;

        boolean subtitleTextHidden;
        // subtitleText is hidden only when both subtitles are empty: the media subtitle is checked
        // only once the item subtitle was found empty (bit 0x100). Example: an item subtitle of ""
        // with a null media subtitle gives GONE, and any non-empty item subtitle keeps it VISIBLE.
        if ((dirtyFlags & 0x100L) != 0L) {
            subtitleTextHidden = TextUtils.isEmpty(mediaSubtitle);
        } else {
            subtitleTextHidden = false;
        }

        int subtitleTextViewVISIBLEGONE;
        if ((dirtyFlags & 0x61L) != 0L) {
            // A non-empty item subtitle keeps the subtitle view visible whatever the media
            // subtitle holds.
            if (!itemSubtitleEmpty) {
                subtitleTextHidden = false;
            }
            if (!mediaTitleNull) {
                titleTextValue = mediaTitle;
            }
            if ((dirtyFlags & 0x61L) != 0L) {
                if (subtitleTextHidden) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            subtitleTextViewVISIBLEGONE = subtitleTextHidden ? View.GONE : View.VISIBLE;
        } else {
            // The setText and visibility calls that would read these values run only under the
            // same 0x61 test, so a row whose item and media are unchanged keeps its current text.
            subtitleTextViewVISIBLEGONE = 0;
            titleTextValue = null;
        }

        // Each view is written only when one of its inputs appears in the taken flags. A change to
        // selected alone therefore leaves the thumbnail, divider and texts untouched.
        if ((dirtyFlags & 0x44L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.thumbnail, cover);
            this.thumbnail.setVisibility(thumbnailViewVISIBLEGONE);
        }

        if ((dirtyFlags & 0x50L) != 0L) {
            this.divider.setVisibility(dividerViewVISIBLEGONE);
        }

        if ((dirtyFlags & 0x42L) != 0L) {
            this.selectedIcon.setVisibility(selectedIconViewVISIBLEGONE);
        }

        if ((dirtyFlags & 0x4aL) != 0L) {
            // ViewBindingAdapter.setOnClick sets the listener and then the clickable state, so the
            // icon is clickable only while selected is true.
            ViewBindingAdapter.setOnClick(this.selectedIcon, listenerAudioItemClickListener, selected);
        }

        if ((dirtyFlags & 0x61L) != 0L) {
            // subtitleText receives the subtitle string, and titleText receives the media or item
            // title.
            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextValue);
            this.subtitleText.setVisibility(subtitleTextViewVISIBLEGONE);
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
        }
    }

    public static AudioBrowserItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view is accepted only when its tag equals this layout's tag. Any other view,
        // including one with a null tag, throws RuntimeException before a binding is built.
        if (!"layout/audio_browser_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AudioBrowserItemBinding(bindingComponent, view);
    }

    /**
     * Adapts a MediaClickListener to View.OnClickListener. One instance is kept in clickListener
     * and pointed at the current listener on each bind.
     */
    public static class AudioItemClickListener implements View.OnClickListener {
        private MediaClickListener listener;

        public AudioItemClickListener setListener(MediaClickListener value) {
            this.listener = value;
            // Returning null for a null target means the caller installs no handler at all, rather
            // than one whose onClick would dereference null.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view on unchanged. It relies on the last setListener call having
            // received a non-null value.
            this.listener.onClick(arg0);
        }
    }
}
