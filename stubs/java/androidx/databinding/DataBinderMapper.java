/*
 * Stand-in for androidx.databinding's DataBinderMapper (databinding-runtime, not served): turns a
 * layout id and its inflated root into the app's generated binding.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
