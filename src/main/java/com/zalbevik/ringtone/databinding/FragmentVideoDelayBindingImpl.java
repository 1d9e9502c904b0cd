/*
 * Wires the three delay options of fragment_video_delay to a VideoDelayFragment. setFragment
 * records the fragment and flags a rebind. executeBindings then points each option's click at a
 * cached OnClickListenerImpl holding that fragment, or leaves the options without handlers when
 * the fragment is null. Dirty flags, read and cleared under the binding's lock, decide whether a
 * pass has work to do.
 */
package com.zalbevik.ringtone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.ui.videoproduce.VideoDelayFragment;

/**
 * Slot 0 is the root LinearLayout and slots 1 to 3 the three options; the options' clicks go to
 * the fragment's onDelayNo, onDelay3 and onDelay6.
 */
public class FragmentVideoDelayBindingImpl extends FragmentVideoDelayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. The slot numbers must
        // match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_delay_no, 1);
        sViewsWithIds.put(R.id.tv_delay3, 2);
        sViewsWithIds.put(R.id.tv_delay6, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    private OnClickListenerImpl mFragmentOnDelayNoAndroidViewViewOnClickListener;
    private OnClickListenerImpl mFragmentOnDelay3AndroidViewViewOnClickListener;
    private OnClickListenerImpl mFragmentOnDelay6AndroidViewViewOnClickListener;

    public FragmentVideoDelayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentVideoDelayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes tv_delay3, tv_delay6 and tv_delay_no, taken from slots 2, 3 and 1, in that order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the full-rebind flag so the first pass binds all three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, since flag 0x2 alone already makes executeBindings
                // redo everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable VideoDelayFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Flag 0x1 marks the fragment as changed, and requestRebind schedules the pass that
            // reads it.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so a field change never asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and cleared under the lock, so a setFragment during this pass sets
            // them again for the next one.
            mDirtyFlags = 0;
        }
        VideoDelayFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentOnDelayNo = null;
        android.view.View.OnClickListener fragmentOnDelay3 = null;
        android.view.View.OnClickListener fragmentOnDelay6 = null;

        // Either flag means the listeners must be rebuilt: 0x1 for a new fragment, 0x2 for a full
        // rebind.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no fragment all three listeners stay null, and the calls below leave the
                // options without a click handler.
                if (fragment != null) {
                    // fragment::onDelayNo, fragment::onDelay3, fragment::onDelay6
                    fragmentOnDelayNo = (((mFragmentOnDelayNoAndroidViewViewOnClickListener == null) ? (mFragmentOnDelayNoAndroidViewViewOnClickListener = new OnClickListenerImpl(0)) : mFragmentOnDelayNoAndroidViewViewOnClickListener).setValue(fragment));
                    fragmentOnDelay3 = (((mFragmentOnDelay3AndroidViewViewOnClickListener == null) ? (mFragmentOnDelay3AndroidViewViewOnClickListener = new OnClickListenerImpl(3)) : mFragmentOnDelay3AndroidViewViewOnClickListener).setValue(fragment));
                    fragmentOnDelay6 = (((mFragmentOnDelay6AndroidViewViewOnClickListener == null) ? (mFragmentOnDelay6AndroidViewViewOnClickListener = new OnClickListenerImpl(6)) : mFragmentOnDelay6AndroidViewViewOnClickListener).setValue(fragment));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvDelay3.setOnClickListener(fragmentOnDelay3);
            this.tvDelay6.setOnClickListener(fragmentOnDelay6);
            this.tvDelayNo.setOnClickListener(fragmentOnDelayNo);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private final int delay;
        private VideoDelayFragment value;
        OnClickListenerImpl(int delay) {
            this.delay = delay;
        }
        public OnClickListenerImpl setValue(VideoDelayFragment value) {
            this.value = value;
            // Returning null for a null fragment gives the view no listener rather than one with
            // nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The delay value chooses the method: 0 calls onDelayNo, 3 calls onDelay3, and any
            // other value, such as 6, calls onDelay6.
            if (delay == 0) {
                this.value.onDelayNo(arg0);
            } else if (delay == 3) {
                this.value.onDelay3(arg0);
            } else {
                this.value.onDelay6(arg0);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
